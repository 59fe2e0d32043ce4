/*
 * Builds the JSON body for a request that adds books to a shelf. Callers make one
 * AddBookShelvesBean per book with initPostParam, collect them in a list, then pass the list to
 * initAddBookPostParam. That method wraps the list in an AddBookToShelftBean and serializes it
 * with Gson into an object whose single key, addBookShelves, holds the entries. Both classes
 * implement Serializable, so instances can also go through Java serialization.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class AddBookToShelftBean implements Serializable {
    private List<AddBookShelvesBean> addBookShelves;

    @Override
    public String toString() {
        return "AddBookToShelftBean{" +
                "addBookShelves=" + addBookShelves +
                '}';
    }

    public AddBookToShelftBean() {
    }

    public AddBookToShelftBean(List<AddBookShelvesBean> addBookShelves) {
        this.addBookShelves = addBookShelves;
    }

    public List<AddBookShelvesBean> getAddBookShelves() {
        return addBookShelves;
    }

    public void setAddBookShelves(List<AddBookShelvesBean> addBookShelves) {
        this.addBookShelves = addBookShelves;
    }

    /**
     * Static factory that only forwards its arguments, in the same order, to the five-argument
     * AddBookShelvesBean constructor; it builds no outer wrapper and serializes nothing.
     */
    public static AddBookShelvesBean initPostParam(String device_imei, String user_id, String create_time, List<String> step_items,String book_id) {
        return new AddBookShelvesBean(device_imei, user_id, create_time, step_items,book_id);
    }

    /**
     * A fresh Gson with default settings is used on each call, so fields that are null lose their
     * keys, and a null list yields "{}" with no addBookShelves key at all.
     */
    public static String initAddBookPostParam(List<AddBookShelvesBean> addBookShelves) {
        return new Gson().toJson(new AddBookToShelftBean(addBookShelves));
    }

    /**
     * Static nested class, so it can be created without an outer instance; Gson uses the field
     * names, underscores included, as the JSON keys of each entry.
     */
    public static class AddBookShelvesBean implements Serializable {
        private String device_imei;
        private String user_id;
        private String create_time;
        /**
         * The constructor and setter store the list reference itself, so later changes the caller
         * makes to that list show up in the serialized output.
         */
        private List<String> step_items;
        private String book_id;

        public AddBookShelvesBean() {
        }

        public AddBookShelvesBean(String device_imei, String user_id, String create_time, List<String> step_items, String book_id) {
            this.device_imei = device_imei;
            this.user_id = user_id;
            this.create_time = create_time;
            this.step_items = step_items;
            this.book_id = book_id;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getDevice_imei() {
            return device_imei;
        }

        public void setDevice_imei(String device_imei) {
            this.device_imei = device_imei;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getStep_items() {
            return step_items;
        }

        public void setStep_items(List<String> step_items) {
            this.step_items = step_items;
        }

        @Override
        public String toString() {
            return "AddBookShelvesBean{" +
                    "device_imei='" + device_imei + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", step_items=" + step_items +
                    '}';
        }
    }
}
