/*
 * Read-only data for the personal-center screen. It extends BaseResponse with user identity codes,
 * page addresses, labelled amount strings, two ActBean action entries and a list of ActiveBean
 * activities. Every value has a getter and no setter, so fields are filled by code writing private
 * fields directly and stay null, or 0 for newUserWelfare, when never set. MineRecyclerAdapter
 * renders the active list, one ActiveBean per row.
 */
package com.jalredex.yunyue.net.response;

import java.util.List;

/**
 * 个人中心
 */
public class MineInfoResponse extends BaseResponse {
    private String userIcon;
    private String userPhone;
    private String userCode;
    private String teacherCode;
    /**
     * The only int field, so it reads 0 rather than null when never set; 0 cannot be told apart
     * from a missing value.
     */
    private int newUserWelfare;
    private String signPageUrl;
    private String studentsUrl;
    private String rewardPageUrl;
    private String withDrawPageUrl;
    private String withDrawHistoryPageUrl;
    private String todayRewardDes;
    /**
     * Amounts such as todayReward and balance are Strings, so they are shown exactly as given and
     * need parsing before any arithmetic.
     */
    private String todayReward;
    private String balanceDes;
    private String balance;
    private String withdrawTotalDes;
    private String withdrawTotal;
    private String studentsAllDes;
    private String studentsAll;
    private String studentsCountDes;
    private String studentsCount;
    private String secondStudentsCountDes;
    private String secondStudentsCount;
    /**
     * leftAct and rightAct share the ActBean shape, and either may be null if it was not filled.
     */
    private ActBean leftAct;
    private ActBean rightAct;
    /**
     * May be null as well as empty; MineRecyclerAdapter's a(List) hands whatever it gets straight
     * to setList.
     */
    private List<ActiveBean> active;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public int getNewUserWelfare() {
        return newUserWelfare;
    }

    public String getSignPageUrl() {
        return signPageUrl;
    }

    public String getStudentsUrl() {
        return studentsUrl;
    }

    public String getRewardPageUrl() {
        return rewardPageUrl;
    }

    public String getWithDrawPageUrl() {
        return withDrawPageUrl;
    }

    public String getWithDrawHistoryPageUrl() {
        return withDrawHistoryPageUrl;
    }

    public String getTodayRewardDes() {
        return todayRewardDes;
    }

    public String getTodayReward() {
        return todayReward;
    }

    public String getBalanceDes() {
        return balanceDes;
    }

    public String getBalance() {
        return balance;
    }

    public String getWithdrawTotalDes() {
        return withdrawTotalDes;
    }

    public String getWithdrawTotal() {
        return withdrawTotal;
    }

    public String getStudentsAllDes() {
        return studentsAllDes;
    }

    public String getStudentsAll() {
        return studentsAll;
    }

    public String getStudentsCountDes() {
        return studentsCountDes;
    }

    public String getStudentsCount() {
        return studentsCount;
    }

    public String getSecondStudentsCountDes() {
        return secondStudentsCountDes;
    }

    public String getSecondStudentsCount() {
        return secondStudentsCount;
    }

    public ActBean getLeftAct() {
        return leftAct;
    }

    public ActBean getRightAct() {
        return rightAct;
    }

    public List<ActiveBean> getActive() {
        return active;
    }

    /**
     * 左右两个活动按钮
     */
    public static class ActBean {
        /**
         * Every field of one action entry is a String read through a getter. Values such as reward
         * and unit are kept separate, so the code that displays them combines them.
         */
        private String type;
        private String reward;
        private String unit;
        private String des;
        private String btnDes;
        private String optType;

        public String getType() {
            return type;
        }

        public String getReward() {
            return reward;
        }

        public String getUnit() {
            return unit;
        }

        public String getDes() {
            return des;
        }

        public String getBtnDes() {
            return btnDes;
        }

        public String getOptType() {
            return optType;
        }
    }

    /**
     * 活动列表的一条 (也是首页任务弹框的一条)
     */
    public static class ActiveBean {
        /**
         * MineRecyclerAdapter.convert writes activeName and activeDes into a row; openType and url
         * are not read by that adapter.
         */
        private String activeName;
        private String activeDes;
        private String openType;
        private String url;

        public String getActiveName() {
            return activeName;
        }

        public String getActiveDes() {
            return activeDes;
        }

        public String getOpenType() {
            return openType;
        }

        public String getUrl() {
            return url;
        }
    }
}
