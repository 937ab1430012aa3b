/*
 * Pairs an id with a display name; LanguageFragment passes the same language string as both, so
 * the two are equal there.
 */
package in.calrivio.tuneradio.model;

/**
 * One language of the station list.
 */
public class LanguageModel {
    private String id, name;

    public LanguageModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
