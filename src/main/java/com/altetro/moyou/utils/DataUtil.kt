/*
 * Static helpers grouped in a companion object. One builds a Gson JsonArray of single-property
 * objects, several test a string against a regular expression, and two read the app's own package
 * info. Every checker returns false for an empty string before calling Regex.matches, which must
 * cover the whole input, so its ^ and $ anchors add nothing.
 */
package com.altetro.moyou.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class DataUtil {
    companion object {
        /**
         * Wraps each string as its own object under the same key, in list order. ["a","b"] with
         * key "id" gives [{"id":"a"},{"id":"b"}], and an empty list gives an empty array.
         */
        fun getJsonArrayByList(key: String, list: List<String>): JsonArray {
            val jsonArray = JsonArray()
            for (item in list) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(key, item)
                jsonArray.add(jsonObject)
            }
            return jsonArray
        }

        fun isWhetherTheComplianceForCarName(str: String): Boolean {
            return if (TextUtils.isEmpty(str)) {
                false
            } else {
                Regex("^[a-zA-Z\u4e00-\u9fa5\\d\\s]*$").matches(str)
            }
        }

        fun isMobileNo(mobileNo: String): Boolean {
            return if (TextUtils.isEmpty(mobileNo)) {
                false
            } else {
                // Accepts exactly eleven characters: one of the listed prefixes, then eight
                // digits. "13812345678" passes and "12012345678" fails.
                Regex("^((13[0-9])|(14[579])|(15[^4])|(18[0-9])|(17[0135678]))\\d{8}$").matches(mobileNo)
            }
        }

        fun isIdNo(idNo: String): Boolean {
            return if (TextUtils.isEmpty(idNo)) {
                false
            } else {
                // Accepts 15 digits, or 17 digits followed by a digit or an uppercase X. A
                // trailing lowercase x fails.
                Regex("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)").matches(idNo)
            }
        }

        fun isCnOrEn(str: String): Boolean {
            return if (TextUtils.isEmpty(str)) {
                false
            } else {
                Regex("^[a-zA-Z\u4e00-\u9fa5]+$").matches(str)
            }
        }

        fun isWordNum17(str: String): Boolean {
            return if (TextUtils.isEmpty(str)) {
                false
            } else {
                Regex("(^[A-Za-z0-9]{17}$)").matches(str)
            }
        }

        fun isWordNum6(str: String): Boolean {
            return if (TextUtils.isEmpty(str)) {
                false
            } else {
                Regex("(^[A-Za-z0-9]{6}$)").matches(str)
            }
        }

        fun isNum6(str: String): Boolean {
            return if (TextUtils.isEmpty(str)) {
                false
            } else {
                Regex("(^[0-9]{6}$)").matches(str)
            }
        }

        fun getVersionName(context: Context): String {
            // The !! throws NullPointerException when getPackageInfo caught an error and returned
            // null. getVersionCode behaves the same way.
            return getPackageInfo(context)!!.versionName
        }

        fun getVersionCode(context: Context): Int {
            return getPackageInfo(context)!!.versionCode
        }

        private fun getPackageInfo(context: Context): PackageInfo? {
            var packageInfo: PackageInfo? = null
            try {
                packageInfo =
                    context.packageManager
                        .getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return packageInfo
        }
    }
}
