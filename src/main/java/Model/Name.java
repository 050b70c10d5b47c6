package Model;

/**
 * Plain holder for one baby name: English spelling, Urdu spelling, Urdu meaning and gender, all as
 * text; MyNameListAdapter shows the first three in one row.
 */
public class Name {
    private String engName;
    private String urName;
    private String urMeaning;
    private String gender;

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getUrName() {
        return urName;
    }

    public void setUrName(String urName) {
        this.urName = urName;
    }

    public String getUrMeaning() {
        return urMeaning;
    }

    public void setUrMeaning(String urMeaning) {
        this.urMeaning = urMeaning;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
