/*
 * Builds the download URLs and on-disk names for frame and sticker resources, and holds the string
 * keys used with the downloaded data. Each URL starts from getAPIUrl. buildResourceUrl then
 * appends "resource", the "f" (frame) or "s" (sticker) folder and the folder name with its spaces
 * turned into %20. getUrlThumb and getCoverImageLink add one more path segment to that base.
 * getZipFileLink builds its link from the API base and the zip folder path instead.
 */
package com.bramerel.frame.download;

import android.content.Context;

public class DownloadConfigs {
	// Placeholder for the unzip password
	public static final byte[] UNZIP_PASSWORD = "UNZIP_PASSWORD_PLACEHOLDER".getBytes();

	/**
	 * Path segments below are joined with "/" by the builders, so none of them carries its own
	 * slashes, except the two zip paths.
	 */
	public static final String RESOURCE_FOLDER_NAME = "resource";
	public static final String RESOURCE_FRAME_FOLDER = "f";
	public static final String RESOURCE_STICKER_FOLDER = "s";
	public static final String ONLINE_THUMB_PATH = "thumb";
	public static final String STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX = "cover.png";
	public static final String SAVE_STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX = ".dat";
	/**
	 * This value already starts and ends with "/", so getZipFileLink appends it directly to the
	 * API base with no extra separator.
	 */
	public static final String ONLINE_FRAME_ZIP_PATH = "/libs/codef/";
	public static final String ONLINE_STICKER_ZIP_PATH = "/libs/codes/";

	public final static String DOWNLOAD_ITEM_IS_NEW = "is_new";
	public final static String DOWNLOAD_ITEM_THUMB_LENGTH = "thumb";
	public final static String DOWNLOAD_FRAME_TYPE = "frame_type";
	public final static String DOWNLOAD_STICKER_TYPE = "sticker_type";
	public final static String COMMON_DOWNLOAD_STICKER = "sticker";
	public final static String COMMON_DOWNLOAD_FRAME = "frame";
	public final static String COMMON_DOWNLOAD_ITEM_TYPE = "type";
	public final static String COMMON_DOWNLOAD = "common";
	public final static String DOWNLOAD_ZIP_FILE_EXTENSION = ".io";
	public final static String SAVE_STICKER_EXTENSION = ".bin";

	/**
	 * idx is zero-based, but thumbnail files are numbered from one. For example, folder "Red
	 * Hearts", isFrame true and idx 0 give <base>/resource/f/Red%20Hearts/thumb/1.png.
	 */
	public static String getUrlThumb(Context context, String folderName, boolean isFrame, int idx) {
		return buildResourceUrl(context, folderName, isFrame) 
				+ "/" + ONLINE_THUMB_PATH + "/" + (idx + 1) + ".png";
	}

	/**
	 * Encodes spaces in the folder name as %20.
	 */
	public static String buildResourceUrl(Context context, String folderName, boolean isFrame) {
		// replaceAll treats " " as a regex that matches only the space character. Any other
		// character that would need URL encoding is passed through unchanged.
		return getAPIUrl(context) + "/" 
				+ RESOURCE_FOLDER_NAME + "/" + (isFrame ? RESOURCE_FRAME_FOLDER : RESOURCE_STICKER_FOLDER) 
				+ "/" + folderName.replaceAll(" ", "%20");
	}

	/**
	 * Appends "cover.png" to the resource folder URL, so the cover is fetched from inside the
	 * item's online folder.
	 */
	public static String getCoverImageLink(Context context, String folderName, boolean isFrame) {
		return buildResourceUrl(context, folderName, isFrame) + "/" + STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX;
	}

	/**
	 * Adds ".dat" with no separator, so "stickers/love" becomes "stickers/love.dat". The cover
	 * file therefore sits beside the folder, not inside it.
	 */
	public static String getCoverImageInDisk(String itemStickerFolderName) {
		return itemStickerFolderName + SAVE_STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX;
	}

	public static final String FORCE_UPDATE_VERSION_CODE = "version_code";
	public static final String FORCE_UPDATE_STATUS = "status";
	public static final String COMMON_DOWNLOAD_ITEM_NAME = "name";
	public static final String DOWNLOAD_ITEM_BACKGROUND_COLOR = "bg";

	public static String getAPIUrl(Context context) {
        return null;
    }

	public static String getDownloadApi(Context context) {
        return null;
    }

	/**
	 * For folder "Red Hearts", the result is <base>/libs/codef/Red%20Hearts.io.
	 */
	public static String getZipFileLink(Context context, String folderName) {
		return getAPIUrl(context) + DownloadConfigs.ONLINE_FRAME_ZIP_PATH	+ folderName.replaceAll(" ", "%20") + DOWNLOAD_ZIP_FILE_EXTENSION;
	}
}
