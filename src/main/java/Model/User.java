package Model;

/**
 * Plain holder for the registered user, all fields as text. The key identifies the user's row when
 * the due-date screen updates the date. The date is the first day of the last period in d/M/yyyy
 * form. Language is "1" when Urdu was picked and "0" otherwise.
 */
public class User {
    private String key;
    private String id;
    private String name;
    private String consultantName;
    private String date;
    private String language;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
