package com.jalvaro.model;

/**
 * One package card on the package select screen: its id, its duration (a count, durationUnit, of
 * months, weeks or days, durationBase "m", "w" or "d"), its price, and whether it never runs out.
 */
public class PaymentPackageItem {

    private final String id;
    private final String durationUnit;
    private final String durationBase;
    private final String price;
    private final Boolean isUnlimited;

    public PaymentPackageItem(String id, String durationUnit, String durationBase, String price, Boolean isUnlimited) {
        this.id = id;
        this.durationUnit = durationUnit;
        this.durationBase = durationBase;
        this.price = price;
        this.isUnlimited = isUnlimited;
    }

    public String getId() {
        return id;
    }

    /** The price of the package, as it is sent to the payment calls. */
    public String getRate() {
        return price;
    }

    public Boolean getIsUnlimited() {
        return isUnlimited;
    }

    /** "Unlimited" for a package that never runs out, else the number of months, weeks or days. */
    public String getTitle() {
        if (getIsUnlimited()) {
            return "Unlimited";
        }
        return durationUnit;
    }

    /** The unit of the duration: "Month(s)", "Week(s)" or "Day(s)"; empty for an unlimited package. */
    public String getSubTitle() {
        if (getIsUnlimited()) {
            return "";
        }
        boolean one = "1".equals(durationUnit);
        switch (durationBase) {
            case "m":
                return one ? "Month" : "Months";
            case "w":
                return one ? "Week" : "Weeks";
            case "d":
                return one ? "Day" : "Days";
            default:
                return durationBase;
        }
    }
}
