/*
 * Plain holder for one child: an id, a name and a date of birth, all text, listed on the child
 * screen and passed on when a child is picked.
 */
package Model;

public class Child {
    private String id;
    private String name;
    private String dateOfBirth;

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

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
}
