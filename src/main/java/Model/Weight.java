package Model;

/**
 * Holder for one weight log entry: ids as text, and the weights, difference and height as doubles
 * that stay 0.0 until set. The weight screen prints currentWeight, difference and expectedWeight
 * followed by kg in Java's default double form, so 62 shows as 62.0 and 62.5 as 62.5.
 */
public class Weight {
    private String id;
    private String userId;
    private double startWeight;
    private double currentWeight;
    private double expectedWeight;
    private double difference;
    private double height;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(double startWeight) {
        this.startWeight = startWeight;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public double getExpectedWeight() {
        return expectedWeight;
    }

    public void setExpectedWeight(double expectedWeight) {
        this.expectedWeight = expectedWeight;
    }

    public double getDifference() {
        return difference;
    }

    public void setDifference(double difference) {
        this.difference = difference;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
