/*
 * Holds an id and a session object, both set once in the constructor, with no setters.
 */
package outcome;

public class OutcomeEvent {

    private String id;
    private d7.b_2 session;

    public OutcomeEvent(String id, d7.b_2 session) {
        this.id = id;
        this.session = session;
    }

    public d7.b_2 getSession() {
        return session;
    }

    public String getId() {
        return id;
    }

}
