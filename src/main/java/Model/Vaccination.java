package Model;

/**
 * Holder for one vaccine of a child, all as text. VaccineListAdapter parses days as a whole number
 * and adds it to the date of birth to get the due day. It ticks the box only when isChecked is "1"
 * and stores changes under key.
 */
public class Vaccination {
    private String key;
    private String id;
    private String name;
    private String days;
    private String isChecked;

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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
