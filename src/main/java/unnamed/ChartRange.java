package unnamed;

/**
 * The spans a price chart can show; days is the value of the chart request's days parameter.
 */
public enum ChartRange {
    Day(1),
    Week(7),
    Month(30),
    Quarter(90),
    Year(365);

    public final int days;

    ChartRange(int days) {
        this.days = days;
    }
}
