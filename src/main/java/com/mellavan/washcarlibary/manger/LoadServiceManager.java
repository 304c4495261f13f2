/*
 * Loads score and service details for stations in the background: addLoadRatingTask starts one
 * ServiceLoadTask per station and tracks it in a set. Each task posts a JSON request carrying a
 * service code and the station id, then parses the reply as JSON off the UI thread. On the UI
 * thread, onPostExecute reads the nested success object, fills in the station's smallest score,
 * result info and service list, and notifies the listener. cancelAllTask cancels every tracked
 * task and empties the set.
 */
package com.mellavan.washcarlibary.manger;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellavan.washcarlibary.bean.BusinessServices;
import com.mellavan.washcarlibary.bean.CommonStation;
import com.mellavan.washcarlibary.bean.ResultInfo;
import com.mellavan.washcarlibary.utils.CustomHttpClient;
import com.mellavan.washcarlibary.utils.DebugUtil;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadServiceManager{

	private Set<ServiceLoadTask> taskCollection;
	private OnServiceResultListener mListener = null;
	private String stnid = null;
    private String buid = null;
	
	public interface OnServiceResultListener{
		public void onResutl(CommonStation station,long score);
	}

	private LoadServiceManager(String stnid, String buid, OnServiceResultListener listener){
		this.stnid = stnid;
        this.buid = buid;
        taskCollection = new HashSet<ServiceLoadTask>();
		mListener = listener;
	}
	
	/**
	 * Each call returns a new manager with its own empty task set; nothing is cached.
	 */
	public static LoadServiceManager getInstance(String stnid, String buid, OnServiceResultListener listener){
		synchronized (LoadServiceManager.class) {
			return new LoadServiceManager(stnid, buid, listener);
		}
	}

	public void addLoadRatingTask(CommonStation station){
		// Added to the set before execute so cancelAllTask can reach it even while it runs.
		ServiceLoadTask task = new ServiceLoadTask(station);
		taskCollection.add(task);
		task.execute();
	}
	
	public void cancelAllTask(){
		if (taskCollection != null) {
			for (ServiceLoadTask task : taskCollection) {
				// With false, a running request is not interrupted; per AsyncTask, a cancelled
				// task gets onCancelled instead of onPostExecute.
				task.cancel(false);
			}
		}
		taskCollection.clear();
	}
	
	class ServiceLoadTask extends
			AsyncTask<String, Void, JSONObject> {
		private CommonStation station = null;
		public ServiceLoadTask(CommonStation station) {
			this.station = station;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			try {
				JSONObject object = new JSONObject();
				// A comma-separated value whose last field is the station id.
				object.put("data", "f652e66ac0714627aa66c58471455680,,," + station.getStnid());
				object.put(
						"serviceCode",
						"com.ptpec.mobile.service.MobileBusinessPriceService,getScoreOfStnBusiness");
				String result = CustomHttpClient.postDataByHttpClient("http://service.example/business/http/HTTPService.action", object.toString());
                DebugUtil.error("LoadServiceTask==station--id==="+station.getStnid()+",result==="+result);
				// Invalid JSON in the reply is caught below, and the task then returns null.
				object = new JSONObject(result);
				return object;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			try {
				Gson gson = new Gson();
				// optInt yields 0 when "code" is missing, so a reply without a code is handled as
				// success; a null result skips the update.
				if (result != null && result.optInt("code") == 0) {
					// "success" holds JSON text, so it is parsed a second time.
					JSONObject obj = new JSONObject(result.getString("success"));
					long jifen = obj.getLong("smallestScore");	
					JSONObject resultInfo = obj.optJSONObject("resultInfo");
					// Falls back to the "result" key when "resultInfo" is absent.
					if(resultInfo == null){
						resultInfo = obj.getJSONObject("result");
					}
					Type resultInfoType = new TypeToken<ResultInfo>() {
					}.getType();
					ResultInfo rs = gson.fromJson(resultInfo.toString(), resultInfoType);
					
					JSONArray array = obj.getJSONArray("businessServices");
					Type servicesType = new TypeToken<List<BusinessServices>>() {
					}.getType();
					List<BusinessServices> list = gson
							.fromJson(array.toString(), servicesType);

					// The station object is updated in place and then handed to the listener with
					// its score.
					station.setSmallestScore(jifen);
					station.setBusinessServices(list);
					station.setResultInfo(rs);
					if (mListener != null) {
						mListener.onResutl(station, jifen);
					}
				} 
				// Reached only if parsing raised no JSONException; otherwise the task stays in the
				// set.
				taskCollection.remove(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
