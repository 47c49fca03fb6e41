/*
 * Holds the ranking list and the user's own place in one Data object, so both arrive in a single
 * answer. Ranks entries are plain holders; nothing here sorts them or checks that userRank falls
 * inside the list.
 */
package com.elberex.tianshu.library.bean.res;

import java.util.ArrayList;

/**
 * Answer of /open-api/drive/rank: the distance ranking, the user's place (0-based, negative when
 * unranked) and distance.
 */
public class RankBean extends ResBean<RankBean.Data> {

    public static class Data {
        /**
         * Declared as ArrayList rather than List, so anyone calling the setter must pass an
         * ArrayList.
         */
        private ArrayList<Ranks> ranks;
        /**
         * 0-based, so userRank 0 is first place and 4 is fifth; add 1 before showing it, and treat
         * a negative value as unranked.
         */
        private int userRank;
        private double userDistance;

        public ArrayList<Ranks> getRanks() {
            return ranks;
        }

        public void setRanks(ArrayList<Ranks> ranks) {
            this.ranks = ranks;
        }

        public int getUserRank() {
            return userRank;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
        }

        public double getUserDistance() {
            return userDistance;
        }

        public void setUserDistance(double userDistance) {
            this.userDistance = userDistance;
        }

        public static class Ranks {
            /**
             * accountId is text, not a number, so compare it with equals.
             */
            private String accountId;
            private String nickName;
            private String icon;
            private double distance;

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

        }
    }
}
