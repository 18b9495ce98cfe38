/*
 * Holds two JSON arrays of ids, one for notifications and one for in-app messages. The getters and
 * setters expose the arrays themselves rather than copies. toJSONObject writes both arrays under
 * fixed keys.
 */
package outcome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeSourceBody {

    private JSONArray notificationIds;
    private JSONArray inAppMessagesIds;

    /**
     * Starting with empty arrays means a default body serializes as two empty lists rather than
     * missing keys.
     */
    public OutcomeSourceBody() {
        this(new JSONArray(), new JSONArray());
    }

    public OutcomeSourceBody(JSONArray notificationIds, JSONArray inAppMessagesIds) {
        this.notificationIds = notificationIds;
        this.inAppMessagesIds = inAppMessagesIds;
    }

    public JSONArray getInAppMessagesIds() {
        return inAppMessagesIds;
    }

    public JSONArray getNotificationIds() {
        return notificationIds;
    }

    public void setInAppMessagesIds(JSONArray inAppMessagesIds) {
        this.inAppMessagesIds = inAppMessagesIds;
    }

    public void setNotificationIds(JSONArray notificationIds) {
        this.notificationIds = notificationIds;
    }

    /**
     * Both keys are written on every call, so empty arrays appear as [] in the output; changing
     * these key names changes the serialized form.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("notification_ids", notificationIds);
        jsonObject.put("in_app_message_ids", inAppMessagesIds);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "OSOutcomeSourceBody{" +
                "notificationIds=" + notificationIds +
                ", inAppMessagesIds=" + inAppMessagesIds +
                '}';
    }

}
