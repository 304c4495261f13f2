/*
 * Resolves the gift image for a gift response and reports the outcome by posting a GiftEvent. It
 * also decodes that image at a bounded width for display. downloadYijieGiftPic checks for a URL,
 * then for a cached file over 5000 bytes, and only then downloads. Each branch sets the response's
 * show-default-picture flag before posting, so listeners can read it. getBitmap reads the same
 * cache path later: it decodes just the bounds, picks a power-of-two sample size with
 * findBestSampleSize, decodes through decodeFileToBitmap's retry loop, and scales down if the
 * result still exceeds the target.
 */
package com.jh.qgp.yijie.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jh.common.app.application.AppSystem;
import com.jh.common.cache.FileCache;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.eventControler.EventControler;
import com.jh.net.NetStatus;

import java.io.File;

public class YiJieGifPicLoadManager {

	/**
	 * 下载图片
	 * @param giftdto
	 */
	public static void downloadYijieGiftPic(final YiJieGiftResDTO giftdto) {
		// The response and its data must be non-null here. A null URL posts at once with the
		// default picture, and no cache lookup or download is attempted.
		if (giftdto.getData().getImgUrl() == null) {
			giftdto.getData().setShowDefalutPic(true);
			postEvent(giftdto);
		} else {
			// getBitmap resolves the path from the URL in the same way, so the file found or
			// downloaded here is the one it decodes.
			String saveLocation = FileCache
					.getInstance(AppSystem.getInstance().getContext())
					.getLocalFileAbsoluteName(giftdto.getData().getImgUrl(),
							FileCache.FileEnum.IMAGE);
			if (hasCache(saveLocation)) {
				giftdto.getData().setShowDefalutPic(false);
				postEvent(giftdto);
			} else {
				loadPicByNet(saveLocation, giftdto);
			}
		}
	}
	
	// 判断是否有缓存
	private static boolean hasCache(String saveLocation) {
		File Image = new File(saveLocation);
		// A file of 5000 bytes or less counts as missing, so a tiny or truncated image is fetched
		// again.
		if (Image != null && Image.exists() && Image.length() > 5000)
			return true;
		else
			return false;
	}
	
	/**
	 * 发送消息
	 * @param giftdto
	 */
	private static void postEvent(YiJieGiftResDTO giftdto) {
		GiftEvent giftevent = new GiftEvent();
		giftevent.setResult(giftdto);
		EventControler.getDefault().post(giftevent);
	}
	
	// 获取网络图片
		protected static void loadPicByNet(final String saveLoaction,
				final YiJieGiftResDTO giftdto) {
			Context mContet = AppSystem.getInstance().getContext();
			// Without a network, the event is posted at once with the default picture and no
			// download is started.
			if (!NetStatus.hasNet(mContet)) {
				giftdto.getData().setShowDefalutPic(true);
				postEvent(giftdto);
				return;
			}

			DownloadService.getInstance().executeDownloadTask(
					giftdto.getData().getImgUrl(), saveLoaction,
					new DownloadListener() {
						@Override
						public void success(String srcUrl, String saveLocation) {
							File newImage = new File(saveLocation);
							// The same 5000-byte rule as hasCache applies; a smaller file posts the
							// event with the default picture.
							if (newImage != null && newImage.exists()
									&& newImage.length() > 5000) {
								giftdto.getData().setShowDefalutPic(false);
								postEvent(giftdto);
							} else {
								giftdto.getData().setShowDefalutPic(true);
								postEvent(giftdto);
							}
						}

						@Override
						public void failed(String srcUrl, Exception e) {
							// The file at the save path is removed on failure so that a partial
							// download cannot later pass hasCache.
							File failedImage = new File(saveLoaction);
							if (failedImage != null) {
								failedImage.delete();
							}
							giftdto.getData().setShowDefalutPic(true);
							postEvent(giftdto);
						}

						@Override
						public void setDownAllSize(float downLoadAllSize) {
						}

						@Override
						public void setDownloadedSize(float downloadedSize) {
						}
					});
		};
		
		public static Bitmap getBitmap(String imgUrl,int mMaxWidth){
			String saveLocation = FileCache
					.getInstance(
							AppSystem.getInstance().getContext())
					.getLocalFileAbsoluteName(imgUrl, FileCache.FileEnum.IMAGE);
			// 加载图片
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			Bitmap bitmap = null;
			// Decode to get dimensions,just load bound;
			decodeOptions.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(saveLocation, decodeOptions);
			// Then compute best sample size according to max limit size;
			final int actualWidth = decodeOptions.outWidth;
			final int actualHeight = decodeOptions.outHeight;

			final int desiredWidth = mMaxWidth;
			// The target height keeps the aspect ratio at the given width. For example, a 1000x500
			// image with mMaxWidth 720 gives a 720x360 target.
			final int desiredHeight = (int) (mMaxWidth * ((double) actualHeight / actualWidth));
			
			// If necessary, scale down to the maximal acceptable size
			decodeOptions.inJustDecodeBounds = false;
			// With the example above, both ratios are about 1.39, so the sample size stays 1: the
			// full image is decoded and then scaled below.
			decodeOptions.inSampleSize = findBestSampleSize(actualWidth,
					actualHeight, desiredWidth, desiredHeight);
			Bitmap tempBitmap = decodeFileToBitmap(saveLocation, decodeOptions);
			// Scaling happens only when the decoded bitmap exceeds the target, so a smaller image
			// is returned at its own size and never enlarged. The intermediate bitmap is recycled
			// once the scaled copy exists.
			if (tempBitmap != null
					&& (tempBitmap.getWidth() > desiredWidth || tempBitmap
							.getHeight() > desiredHeight)) {
				bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth,
						desiredHeight, true);
				tempBitmap.recycle();
			} else {
				bitmap = tempBitmap;
			}
			return bitmap;
		}
		
		public static Bitmap decodeFileToBitmap(String saveLocation,
				final BitmapFactory.Options decodeOptions) {
			// Makes up to three decode attempts. Each OutOfMemoryError switches to RGB_565, marks
			// the bitmap purgeable and doubles the sample size, so the third try decodes at four
			// times the starting sample size. Returns null when all three fail, or whatever
			// decodeFile returns, which is null for an unreadable file.
			int retry = 0;
			while (retry < 3) {
				retry++;
				try {
					Bitmap btp = BitmapFactory.decodeFile(saveLocation,
							decodeOptions);
					return btp;
				} catch (OutOfMemoryError e) {
					// 容错重试机制；
					decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
					decodeOptions.inPurgeable = true;
					decodeOptions.inSampleSize *= 2;
				}
			}
			return null;
		}
		static int findBestSampleSize(int actualWidth, int actualHeight,
				int desiredWidth, int desiredHeight) {
			// Picks the largest power of two that does not exceed the smaller shrink ratio, so
			// neither dimension falls below its target. For example, 3000x2000 aimed at 720x480
			// gives ratios of about 4.17, so n goes 1, 2, 4 and stops, because 8 exceeds 4.17. Any
			// ratio below 2 returns 1.
			double wr = (double) actualWidth / desiredWidth;
			double hr = (double) actualHeight / desiredHeight;
			double ratio = Math.min(wr, hr);
			float n = 1.0f;
			while ((n * 2) <= ratio) {
				n *= 2;
			}

			return (int) n;
		}
		
		
}
