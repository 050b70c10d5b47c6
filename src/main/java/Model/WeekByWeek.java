package Model;

/**
 * Holder for one pregnancy week, all as text. The image starts as an http URL. Once
 * DownloadService has saved the picture as week_ followed by the id, it holds that file's absolute
 * path, and the week screen loads whichever it finds.
 */
public class WeekByWeek {
    private String id;
    private String image;
    private String week;
    private String howsMom;
    private String howsBaby;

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

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getHowsMom() {
        return howsMom;
    }

    public void setHowsMom(String howsMom) {
        this.howsMom = howsMom;
    }

    public String getHowsBaby() {
        return howsBaby;
    }

    public void setHowsBaby(String howsBaby) {
        this.howsBaby = howsBaby;
    }
}
