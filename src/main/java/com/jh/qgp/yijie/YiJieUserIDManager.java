/*
 * Maps the app's current user id to a YiJie user id, held in an in-memory ArrayMap backed by the
 * "yijiuserid" preferences file. setUserId runs at login and either stores a known original id or
 * starts a background lookup through GetYiJieUserIdTask. getYiJieUserId reads the cache first and
 * then the preferences. getYiJieUserInfo returns the id asynchronously and joins a lookup already
 * running for the same user. currentTask, isLoadding and extraCallback together track that one
 * shared lookup.
 */
package com.jh.qgp.yijie;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.yijie.util.HttpUtils;

public class YiJieUserIDManager {

	private static YiJieUserIDManager mInstance = null;

	private GetYiJieUserIdTask currentTask;
	private IGetDataCallBack<String> extraCallback;
	/**
	 * Set to true when setUserId starts a lookup and back to false when the shared callback
	 * finishes. Only that path sets it, so lookups started by getYiJieUserInfo never mark it.
	 */
	private volatile boolean isLoadding = false;

	private ArrayMap<String, String> cacheMap = new ArrayMap<String, String>();

	/**
	 * Returns the login user name, which GoToYiJieHaiGou treats as the mobile number.
	 */
	public static String getAccount() {
		return ContextDTO.getUserName();
	}

	public static YiJieUserIDManager getInstance() {
		if (null == mInstance) {
			mInstance = new YiJieUserIDManager();
		}
		return mInstance;
	}

	public void setUserId(String userId, String oriUserId) {
		checkYijiUserId(userId, oriUserId);
	}

	private void checkYijiUserId(String userId, String oriUserId) {
		// A lookup starts only when no original id was given and nothing is cached for the user.
		// An empty id with a cached entry does nothing.
		if (TextUtils.isEmpty(oriUserId) && cacheMap.get(userId) == null) {

			isLoadding = true;
			currentTask = new GetYiJieUserIdTask(userId, callback);
			JHTaskExecutor.getInstance().addTaskFirst(currentTask);

		} else if (!TextUtils.isEmpty(oriUserId)) {
			SharedPreferences userSharedPreference = DataUtils
					.getAppSystemContext()
					.getSharedPreferences("yijiuserid", 0);
			userSharedPreference.edit().putString(userId, oriUserId)
					.commit();
			cacheMap.put(userId, oriUserId);
		}
	}

	public String getYiJieUserId() {
		// Example: on a cache miss where the preferences hold a value for the current user, the
		// value is copied into the cache and returned. If neither has a value, null is returned.
		String ret = cacheMap.get(ContextDTO.getCurrentUserId());
		if (ret == null) {
			SharedPreferences userSharedPreference = DataUtils
					.getAppSystemContext()
					.getSharedPreferences("yijiuserid", 0);
			ret = userSharedPreference.getString(ContextDTO.getCurrentUserId(),
					null);
			if (ret != null) {
				cacheMap.put(ContextDTO.getCurrentUserId(), ret);
			}
		}
		return ret;
	}

	public String getYijiePD() {
		return SharedPreferencesUtil.getInstance().getMD5_Password();
	}

	/**
	 * Shared callback for lookups started by setUserId. On success it stores the id only in
	 * memory, not in preferences. It passes the result to any waiting extraCallback and then
	 * clears that callback, so it is used once.
	 */
	private IGetDataCallBack<GetYiJieUsrIdResDTO> callback = new IGetDataCallBack<GetYiJieUsrIdResDTO>() {

		@Override
		public void getDataSuccess(GetYiJieUsrIdResDTO result, String flag) {
			if (result.isIsSuccess()
					&& !TextUtils.isEmpty(result.getIdYJ())) {

				cacheMap.put(currentTask.getRequestUserId(), result.getIdYJ());
				if (extraCallback != null) {
					extraCallback.getDataSuccess(result.getIdYJ(), flag);
					extraCallback = null;
				}
			} else {
				if (extraCallback != null) {
					extraCallback.getDataFailed("获取易捷信息失败", flag);
					extraCallback = null;
				}
			}
			isLoadding = false;
		}

		@Override
		public void getDataFailed(String errmsg, String flag) {
			if (extraCallback != null) {
				extraCallback.getDataFailed("获取易捷信息失败", flag);
				extraCallback = null;
			}
			isLoadding = false;
		}
	};

	public void getYiJieUserInfo(final IGetDataCallBack<String> callback) {
		// Joining needs a running setUserId lookup for the same user. A later call in that window
		// replaces the earlier waiting callback, so only the latest caller gets the result.
		if (currentTask != null
				&& currentTask.getRequestUserId().equals(
						ContextDTO.getCurrentUserId()) && isLoadding) {
			extraCallback = callback;
		} else {

			final String requestUserId = ContextDTO.getCurrentUserId();
			GetYiJieUserIdTask tempTask = new GetYiJieUserIdTask(
					requestUserId,
					new IGetDataCallBack<GetYiJieUsrIdResDTO>() {
						// The user id is captured when the request starts, so a user switch before
						// the reply still files the result under the user who asked.
						private String userId = requestUserId;

						@Override
						public void getDataSuccess(GetYiJieUsrIdResDTO result,
								String flag) {
							if (result.isIsSuccess()
									&& !TextUtils.isEmpty(result.getIdYJ())) {
								SharedPreferences userSharedPreference = DataUtils
										.getAppSystemContext()
										.getSharedPreferences("yijiuserid", 0);
								userSharedPreference
										.edit()
										.putString(userId, result.getIdYJ())
										.commit();
								cacheMap.put(userId, result.getIdYJ());
								callback.getDataSuccess(result.getIdYJ(), flag);
							} else {
								// Every failure reaches the caller with the same fixed message;
								// the server's error text is dropped.
								callback.getDataFailed("获取易捷信息失败", flag);
							}
						}

						@Override
						public void getDataFailed(String errmsg, String flag) {
							callback.getDataFailed("获取易捷信息失败", flag);
						}
					});
			JHTaskExecutor.getInstance().addTaskFirst(tempTask);
		}
	}

	class GetYiJieUserIdTask extends
			BaseNetTask<GetYiJieUsrIdReqDTO, GetYiJieUsrIdResDTO> {

		public String userId;

		public GetYiJieUserIdTask(String userId,
				IGetDataCallBack<GetYiJieUsrIdResDTO> callback) {
			// The four-argument constructor leaves userId unset. This constructor fills it in
			// after that call, and initReqDto copies it into the request DTO.
			this(DataUtils.getAppSystemContext(), callback,
					HttpUtils.getYiJieUserIdURL(), "获取易捷UserId失败",
					GetYiJieUsrIdResDTO.class);
			this.userId = userId;
		}

		public GetYiJieUserIdTask(Context context,
				IGetDataCallBack<GetYiJieUsrIdResDTO> callback, String reqUrl,
				String errMsg, Class<?> transformClass) {
			super(context, callback, reqUrl, errMsg, transformClass);
		}

		@Override
		public GetYiJieUsrIdReqDTO initReqDto() {
			GetYiJieUsrIdReqDTO reqDto = new GetYiJieUsrIdReqDTO();
			reqDto.setUserId(userId);
			return reqDto;
		}

		public String getRequestUserId() {
			return userId;
		}

	}

	class GetYiJieUsrIdReqDTO {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}

	class GetYiJieUsrIdResDTO {
		private String IdYJ;
		private boolean IsSuccess;
		private String Message;

		public String getIdYJ() {
			return IdYJ;
		}

		public void setIdYJ(String idYJ) {
			IdYJ = idYJ;
		}

		public boolean isIsSuccess() {
			return IsSuccess;
		}

		public void setIsSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}
	}
}
