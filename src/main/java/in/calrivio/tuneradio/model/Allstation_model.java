/*
 * Holds one station's seven text fields. They are filled either all at once through the
 * seven-argument constructor, as StationList does from the JSON, or one by one through the setters
 * after the empty constructor. Getters return the stored values unchanged and nothing is checked,
 * so any field may be null.
 */
package in.calrivio.tuneradio.model;

/**
 * One station of the station list.
 */
public class Allstation_model {
    /**
     * StationList fills image from the JSON key logo and stremurl from the key streamurl; every
     * accessor uses the spelling stremurl.
     */
    private String id, image, name, language, country, place, stremurl;

    /**
     * Leaves every field null, for a subclass such as Favorite_model or for a caller that fills
     * the fields through the setters.
     */
    public Allstation_model() {
    }

    public Allstation_model(String id, String image, String name, String language, String country, String place, String stremurl) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.language = language;
        this.country = country;
        this.place = place;
        this.stremurl = stremurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getStremurl() {
        return stremurl;
    }

    public void setStremurl(String stremurl) {
        this.stremurl = stremurl;
    }
}
