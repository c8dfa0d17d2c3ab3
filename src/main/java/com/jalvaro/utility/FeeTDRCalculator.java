/*
 * Computes the transaction fee for a payment from a JSON table that is keyed by payment-mode code
 * and parsed once in the constructor. Each mode entry has a type: a flat fee, a percentage of the
 * amount, or variable. For variable, a list of rules keyed by comparison (lte, lt, gte, gt, else)
 * picks a flat or percentage rate by comparing the amount with each rule's threshold. Fees are
 * rounded up to two decimals. An unknown mode, bad JSON or an unmatched rule yields null rather
 * than an exception.
 */
package com.jalvaro.utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeTDRCalculator {
    private String TAG = FeeTDRCalculator.class.getSimpleName();

    private String mJSON;
    private JSONObject mJSONObject;

    private String NET_BANKING = "NB";
    private String CREDIT_CARD = "CC";
    private String DEBIT_CARD = "DC";
    private String PAYTM_WALLET = "PTMW";
    private String OTHER_WALLETS = "OW";

    private Integer TDR_TYPE_PERCENTAGE = 1;
    private Integer TDR_TYPE_FLAT = 2;
    private Integer TDR_TYPE_VARIABLE = 3;

    /**
     * If the text is not valid JSON, the object stays null. Each later calculateTDRAmount call
     * with a known mode then ends in the generic catch and returns null.
     */
    public FeeTDRCalculator(String json) {
        this.mJSON = json;
        try {
            this.mJSONObject = new JSONObject(json);
        } catch (JSONException e) {
            CustomLog.getInstance().e(TAG, "Failed to parse TDR Json. Got "+json+" as json");
            this.mJSONObject = null;
        }
    }

    public Double calculateTDRAmount(String paymentMode, Double amount){
        ArrayList<String> validPaymentModes = new ArrayList<String>();
        validPaymentModes.add(NET_BANKING);
        validPaymentModes.add(CREDIT_CARD);
        validPaymentModes.add(DEBIT_CARD);
        validPaymentModes.add(PAYTM_WALLET);
        validPaymentModes.add(OTHER_WALLETS);
        // Codes outside the five known ones return null before the JSON is read.
        if(validPaymentModes.indexOf(paymentMode)==-1){
            return null;
        }
        try {
            JSONObject paymentModeJSONObject = mJSONObject.getJSONObject(paymentMode);
            // The type field selects the formula. A value other than the three known types falls
            // through to the last else and is logged as invalid, giving null.
            if(paymentModeJSONObject.get("type")==TDR_TYPE_FLAT){
                return calculateFlatTDR(paymentModeJSONObject.getDouble("r"), amount);
            } else if(paymentModeJSONObject.get("type")==TDR_TYPE_PERCENTAGE){
                return calculatePercentageTDR(paymentModeJSONObject.getDouble("r"), amount);
            } else if(paymentModeJSONObject.get("type")==TDR_TYPE_VARIABLE){
                JSONArray rulesArray = paymentModeJSONObject.getJSONArray("r");

                // Rules are indexed by ckey. If two rules share a ckey, the later one wins.
                HashMap<String, JSONObject> rulesArrayMap = new HashMap<String, JSONObject>();
                for (int i=0;i<rulesArray.length();i++) {
                    rulesArrayMap.put((String) ((JSONObject) rulesArray.get(i)).get("ckey"), (JSONObject) rulesArray.get(i));
                }

                // The checks run in a fixed order, lte, lt, gte, gt and then else, and the first
                // match wins. For example, with rules lte 500 and gt 500, an amount of 500 takes
                // lte and 500.01 takes gt.
                if(rulesArrayMap.containsKey("lte") && amount<=rulesArrayMap.get("lte").getDouble("amount")) {
                    return calculateAmountByComparisonKey(rulesArrayMap, "lte", amount);
                } else if(rulesArrayMap.containsKey("lt") && amount<rulesArrayMap.get("lt").getDouble("amount")){
                    return calculateAmountByComparisonKey(rulesArrayMap, "lt", amount);
                } else if(rulesArrayMap.containsKey("gte") && amount>=rulesArrayMap.get("gte").getDouble("amount")){
                    return calculateAmountByComparisonKey(rulesArrayMap, "gte", amount);
                } else if(rulesArrayMap.containsKey("gt") && amount>rulesArrayMap.get("gt").getDouble("amount")){
                    return calculateAmountByComparisonKey(rulesArrayMap, "gt", amount);
                } else if(amount<=rulesArrayMap.get("else").getDouble("amount")){
                    return calculateAmountByComparisonKey(rulesArrayMap, "else", amount);
                } else {
                    throw new JSONException("Invalid TDR type in Payment mode JSON");
                }
            } else {
                throw new JSONException("Invalid TDR type in Payment mode JSON");
            }
        } catch (JSONException e){
            CustomLog.getInstance().e(TAG, "Failed to parse TDR's payment mode Json. Got "+mJSON+" as json");
            return null;
        } catch (Exception e){
            CustomLog.getInstance().e(TAG, "Failed to process TDR's payment mode Json. Got "+mJSON+" as json", e);
            return null;
        }
    }

    /**
     * Applies the matched rule's rate r according to its rtype. An rtype other than flat or
     * percentage, or a missing field, gives null.
     */
    private Double calculateAmountByComparisonKey(HashMap<String, JSONObject> rulesArrayMap, String key, Double amount) {
        try {
            Double ruleVal = rulesArrayMap.get(key).getDouble("r");
            if (rulesArrayMap.get(key).getInt("rtype") == TDR_TYPE_FLAT) {
                return calculateFlatTDR(ruleVal, amount);
            } else if (rulesArrayMap.get(key).getInt("rtype") == TDR_TYPE_PERCENTAGE) {
                return calculatePercentageTDR(ruleVal, amount);
           }
        } catch (JSONException e){
            CustomLog.getInstance().e(TAG, "Failed to parse TDR rule for key "+key+". Got "+mJSON+" as json", e);
        }
        return null;
    }

    /**
     * The fee is the rate itself rounded up to the cent, whatever the amount. For example, r 5.001
     * gives ceil(500.1)/100 = 5.01.
     */
    private Double calculateFlatTDR(double aDouble, double amount) {
        return Double.parseDouble(""+(Math.ceil(aDouble*100)/100));
    }

    /**
     * r is applied as a fraction of amount. For example, r 0.02 on 199.99 gives 3.9998; times 100
     * that is 399.98, the ceiling is 400, and the fee is 4.0.
     */
    private Double calculatePercentageTDR(double aDouble, double amount) {
        return Double.parseDouble(""+(Math.ceil(aDouble*amount*100)/100));
    }

}
