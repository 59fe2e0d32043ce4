/*
 * Reads a city name from a nested data object; data stays null when it is absent.
 */
package com.sollalix.zhuishushenqi.model;

public class IntentAddressResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
