/*
 * Holds a welfare-task response as a list of blocks, each naming its group and listing its tasks
 * in list order. No field is set here, so any value the response lacks stays false, null or 0, and
 * the getters hand out the stored lists themselves rather than copies.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.LinkedList;

/** The welfare tasks in their blocks (新手任务, 每日任务, 活动任务); isNew for a new user. */
public class UserWelfare {
    private boolean isNew;
    private LinkedList<DataBean> data;

    public boolean isIsNew() {
        return isNew;
    }

    public LinkedList<DataBean> getData() {
        return data;
    }

    /**
     * One group of tasks: block is the heading text and task the tasks under it, in the order
     * received.
     */
    public static class DataBean {
        private String block;
        private LinkedList<TaskBean> task;

        public String getBlock() {
            return block;
        }

        public LinkedList<TaskBean> getTask() {
            return task;
        }

        /** A task: status when done, rewardStatus when its reward is claimed. */
        public static class TaskBean {
            private String title;
            private String icon;
            private int voucher;
            private int exp;
            private boolean rewardStatus;
            private boolean status;
            private String action;
            private String desc;
            private String buttonText;
            private ShareBean share;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public int getVoucher() {
                return voucher;
            }

            public int getExp() {
                return exp;
            }

            /**
             * A task can be done (status true) with its reward still unclaimed (rewardStatus
             * false); both false means the task is not done.
             */
            public boolean isRewardStatus() {
                return rewardStatus;
            }

            public boolean isStatus() {
                return status;
            }

            public String getAction() {
                return action;
            }

            public String getDesc() {
                return desc;
            }

            public String getButtonText() {
                return buttonText;
            }

            public ShareBean getShare() {
                return share;
            }
        }
    }
}
