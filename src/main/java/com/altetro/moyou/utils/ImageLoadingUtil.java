package com.altetro.moyou.utils;

public class ImageLoadingUtil {

	/**
	 * 获得降低质量后的缩略图地址
	 */
	public static String getSketchImageUrl(String resourceUrl) {
		// An empty input returns the text "null", not a null reference. Any URL containing "oss"
		// anywhere gets a 50% quality suffix.
		if (!StringUtil.isEmpty(resourceUrl)) {
			if (resourceUrl.contains("oss")) {
				return resourceUrl + "?x-oss-process=image/quality,q_50";
			} else {
				return resourceUrl;
			}
		} else {
			return "null";
		}
	}

	/**
	 * 获得高清文件路径
	 */
	public static String getNormalImageUrl(String resourceUrl) {
		if (!StringUtil.isEmpty(resourceUrl)) {
			// split takes a regex, so the "?" is escaped. "a.jpg?x-oss-process=image/quality,q_50"
			// gives "a.jpg".
			if (resourceUrl.contains("?x-oss-process=image")) {
				return resourceUrl.split("\\?x-oss-process=image")[0];
			} else {
				return resourceUrl;
			}
		} else {
			return "null";
		}
	}

	/**
	 * 传入width和height得到相应大小的缩略图
	 */
	public static String GetThumbnailByOss(String picUrl, int width, int height) {
		String imageShowUrl = "";
		// When Judge.p holds and the URL contains "oss", the size is doubled. width 100 and height
		// 80 append "?x-oss-process=image/resize,m_mfit,w_200,h_160/quality,q_50". Other URLs come
		// back unchanged.
		if (Judge.p(picUrl)) {
			if (picUrl.contains("oss")) {
				imageShowUrl = "?x-oss-process=image/resize,m_mfit,w_" + (width * 2) + ",h_" + (height * 2) + "/quality,q_50";
			}
			picUrl += imageShowUrl;
		}
		return picUrl;
	}
}
