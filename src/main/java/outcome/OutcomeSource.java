/*
 * Pairs a direct and an indirect OutcomeSourceBody. Both can be replaced through chainable
 * setters, and either may be null. toJSONObject serializes only the bodies that are present.
 */
package outcome;

import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeSource {

    private OutcomeSourceBody directBody;
    private OutcomeSourceBody indirectBody;

    public OutcomeSource(OutcomeSourceBody directBody, OutcomeSourceBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    public OutcomeSourceBody getDirectBody() {
        return directBody;
    }

    public OutcomeSourceBody getIndirectBody() {
        return indirectBody;
    }

    public OutcomeSource setDirectBody(OutcomeSourceBody directBody) {
        this.directBody = directBody;
        return this;
    }

    public OutcomeSource setIndirectBody(OutcomeSourceBody indirectBody) {
        this.indirectBody = indirectBody;
        return this;
    }

    /**
     * A null body adds no key. For example, a direct body with a null indirect one yields only
     * "direct", and two null bodies yield an empty object. A JSONException thrown by a body's
     * serialization propagates to the caller.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (directBody != null) {
            jsonObject.put("direct", directBody.toJSONObject());
        }

        if (indirectBody != null) {
            jsonObject.put("indirect", indirectBody.toJSONObject());
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{" +
                "directBody=" + directBody +
                ", indirectBody=" + indirectBody +
                '}';
    }
}
