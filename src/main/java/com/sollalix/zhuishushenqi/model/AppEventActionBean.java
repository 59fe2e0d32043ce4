/*
 * Assembles the JSON body for reporting app events. Each event becomes an Event_Record built
 * through initParam. initAppEventActionParam wraps the list of records, together with platform,
 * client version, market and device identifiers, in an AppEventActionBean and turns it into a JSON
 * string with Gson. The outer object carries the device-level data once, while each record holds
 * per-event data and up to six free-form parameters.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class AppEventActionBean implements Serializable {
    private List<Event_Record> event_record;
    private String platform;
    private String client_version;
    private String app_market;
    private String device_imei;
    /**
     * Initialized at declaration and assigned nowhere else in this class, so every report
     * serialized from it carries product_line with the value "1".
     */
    private String product_line = "1";

    public AppEventActionBean() {
    }

    /**
     * The outer class has no setters, so this constructor is the only way to fill these fields.
     * The no-argument constructor leaves every field except product_line null, and Gson then omits
     * those keys.
     */
    public AppEventActionBean(List<Event_Record> event_record, String platform, String client_version, String app_market, String device_imei) {
        this.event_record = event_record;
        this.platform = platform;
        this.client_version = client_version;
        this.app_market = app_market;
        this.device_imei = device_imei;
    }

    /**
     * Static factory that forwards its eleven arguments, in order, to the Event_Record
     * constructor; pass null for any of pos_id or param1 to param6 that an event does not use.
     */
    public static Event_Record initParam(String user_id, String event_id, String log_time, String fun_type, String pos_id, String param1, String param2
            , String param3, String param4, String param5, String param6) {
        return new Event_Record(user_id, event_id, log_time, fun_type, pos_id, param1, param2
                , param3, param4, param5, param6);
    }

    /**
     * Creates a new Gson with default settings per call, so null fields, including null optional
     * params inside records, are left out of the string rather than written as null.
     */
    public static String initAppEventActionParam(List<Event_Record> event_record, String platform, String client_version, String app_market, String device_imei) {
        return new Gson().toJson(new AppEventActionBean(event_record, platform, client_version, app_market, device_imei));
    }

    /**
     * Static nested class, so records can be built without an outer instance; its field names
     * become the JSON keys of each record.
     */
    public static class Event_Record implements Serializable {
        private String user_id;
        private String event_id;
        private String log_time;
        private String fun_type;

        private String pos_id;
        private String param1;
        private String param2;
        private String param3;
        private String param4;
        private String param5;
        private String param6;

        public Event_Record(String user_id, String event_id, String log_time, String fun_type, String pos_id, String param1, String param2, String param3, String param4, String param5, String param6) {
            this.user_id = user_id;
            this.event_id = event_id;
            this.log_time = log_time;
            this.fun_type = fun_type;
            // The optional fields are assigned only when the argument is non-null. A null argument
            // leaves the field at its default null, which Gson's default settings skip, so the
            // record's JSON has no such key. Example: initParam(u, e, t, f, null, "a", null, null,
            // null, null, null) yields keys user_id, event_id, log_time, fun_type and param1 only.
            if (null != pos_id) {
                this.pos_id = pos_id;
            }
            if (null != param1) {
                this.param1 = param1;
            }
            if (null != param2) {
                this.param2 = param2;
            }
            if (null != param3) {
                this.param3 = param3;
            }
            if (null != param4) {
                this.param4 = param4;
            }
            if (null != param5) {
                this.param5 = param5;
            }
            if (null != param6) {
                this.param6 = param6;
            }

        }

        public Event_Record() {
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getLog_time() {
            return log_time;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public String getFun_type() {
            return fun_type;
        }

        public void setFun_type(String fun_type) {
            this.fun_type = fun_type;
        }

        public String getPos_id() {
            return pos_id;
        }

        public void setPos_id(String pos_id) {
            this.pos_id = pos_id;
        }

        public String getParam1() {
            return param1;
        }

        public void setParam1(String param1) {
            this.param1 = param1;
        }

        public String getParam2() {
            return param2;
        }

        public void setParam2(String param2) {
            this.param2 = param2;
        }

        public String getParam3() {
            return param3;
        }

        public void setParam3(String param3) {
            this.param3 = param3;
        }

        public String getParam4() {
            return param4;
        }

        public void setParam4(String param4) {
            this.param4 = param4;
        }

        public String getParam5() {
            return param5;
        }

        public void setParam5(String param5) {
            this.param5 = param5;
        }

        public String getParam6() {
            return param6;
        }

        public void setParam6(String param6) {
            this.param6 = param6;
        }

        @Override
        public String toString() {
            return "Event_Record{" +
                    "user_id='" + user_id + '\'' +
                    ", event_id='" + event_id + '\'' +
                    ", log_time='" + log_time + '\'' +
                    ", fun_type='" + fun_type + '\'' +
                    ", pos_id='" + pos_id + '\'' +
                    ", param1='" + param1 + '\'' +
                    ", param2='" + param2 + '\'' +
                    ", param3='" + param3 + '\'' +
                    ", param4='" + param4 + '\'' +
                    ", param5='" + param5 + '\'' +
                    ", param6='" + param6 + '\'' +
                    '}';
        }
    }
}
