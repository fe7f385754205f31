/*
 * Sends form-encoded POST requests through Volley and passes the response body as a string to one
 * listener. A success goes straight to the listener. On an error, the cached response for the same
 * URL is used if one exists. The request is added to the application-wide queue in
 * PushApplication, while the cache lookup uses the queue given to the constructor. Each callback
 * reads the listener field when the response arrives, so setListener replaces it for requests
 * still in flight.
 */
package com.telroria.jiazhuangguajia_jzzs.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telroria.jiazhuangguajia_jzzs.PushApplication;

import java.util.Map;

public class VolleyHttp {
	private RequestQueue queue;
	private IResponseListener listener;
	public void setListener(IResponseListener listener) {
		this.listener=listener;
	}
	public VolleyHttp(RequestQueue queue,IResponseListener listener){
	  this.queue=queue;
	  this.listener=listener;
	}
	public void postRequest(final String url,final Map<String, String> params){ 
	  StringRequest stringRequest=new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
		@Override
		public void onResponse(String json) {
			listener.onResponse(json);
		}
	},new Response.ErrorListener() { 
		    @Override
			public void onErrorResponse(VolleyError arg0) {
				// fall back to the cached response for this request
				Cache cache = queue.getCache();
				if(cache!=null){
					// Volley keys its cache by the method constant, ":" and the url. With no cache
					// or no entry, the listener is never called.
					Cache.Entry entry = cache.get(Request.Method.POST+":"+url);
					if(entry!=null){
						// Cached bytes are decoded with the platform default charset.
						String json = new String(entry.data);
						listener.onResponse(json);
					}
				}
			
			}
	    }){
		        @Override
		        protected Map<String, String> getParams() throws AuthFailureError {
		        	return params;
		        }
		}; 
      PushApplication.queue.add(stringRequest);
	}
	 public interface IResponseListener{
	    public void onResponse(String json);
	 }
}
