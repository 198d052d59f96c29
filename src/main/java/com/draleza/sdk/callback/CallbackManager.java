/*
 * Sends success, error and cancel events to the callbacks registered for each result class. One
 * lazily created instance maps each class key to a list of callbacks. The emit methods walk each
 * list from its end, so removing a one-shot callback during the walk does not shift the indexes
 * still to be visited.
 */
package com.draleza.sdk.callback;

import com.draleza.sdk.core.log.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CallbackManager{

	static CallbackManager instance;
	
	public static CallbackManager getInstance(){
		if (instance == null)
			instance = new CallbackManager();
		return instance;
	}
	
	Map<Class<?>, LinkedList<Callback<?>>> callbacks = new HashMap<Class<?>, LinkedList<Callback<?>>>();

	@SuppressWarnings("unchecked")
	LinkedList<Callback<?>> getCallbacks(Class<?> key) {
		if (callbacks.containsKey(key) == false || callbacks.get(key) == null) {
			return new LinkedList<Callback<?>>();
		}
		return callbacks.get(key);
	}
	
	public <RESULT> void  emitSuccess(Class<RESULT> key, RESULT result){
		Log.d("call back success: "+key.toString());
		List<Callback<?>> list = getCallbacks(key);

		Callback<RESULT> callback;
		for(int i=list.size()-1; i>=0; i--){
			callback = (Callback<RESULT>) list.get(i);
			// A null result reaches callbacks as error -3000 and never reaches onSuccess.
			if (result == null) {
				callback.onError(-3000);
			} else {
				callback.onSuccess(result);
			}
				
			//unregister one shot callback
			if (callback.isOneShot) {
				unregister(key, callback);
			}
		}
	}
	
	public <RESULT> void  emitError(Class<RESULT> key, int errorCode){
		Log.d("call back error: "+key.toString()+", code:"+errorCode);
		List<Callback<?>> list = getCallbacks(key);
		
		Callback<RESULT> callback;
		for(int i=list.size()-1; i>=0; i--){
			callback = (Callback<RESULT>) list.get(i);
			callback.onError(errorCode);
			
			//unregister one shot callback
			if (callback.isOneShot) {
				unregister(key, callback);
			}
		}
	}
	
	public <RESULT> void  emitCancel(Class<RESULT> key){
		Log.d("call back cancel: "+ key.toString());
		List<Callback<?>> list = getCallbacks(key);
		
		Callback<RESULT> callback;
		for(int i=list.size()-1; i>=0; i--){
			callback = (Callback<RESULT>) list.get(i);
			callback.onCancel();
			
			//unregister one shot callback
			if (callback.isOneShot) {
				unregister(key, callback);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public <RESULT> void  register(Class<RESULT> key, Callback<RESULT> cb){
		// Returns early if the callback is already in the list, so registering it twice still
		// fires it once per event.
		if (callbacks.get(key) == null) {
			callbacks.put(key, new LinkedList<Callback<?>>());
		} else if (callbacks.get(key).contains(cb)) {
			return;
		}
		callbacks.get(key).add(cb);
	}
	
	@SuppressWarnings("unchecked")
	public <RESULT> void  registerOneShot(Class<RESULT> key, Callback<RESULT> cb){
		// Sets the flag before adding. Unlike register, it adds the callback even if it is already
		// in the list.
		cb.isOneShot = true;
		if (callbacks.get(key) == null) {
			callbacks.put(key, new LinkedList<Callback<?>>());
		}
		callbacks.get(key).add(cb);
	}
	
	public <RESULT> void  unregisterAll(Class<RESULT> key){
		// Drops the whole list, so later emits for this key reach no callback until one is
		// registered again.
		callbacks.remove(key);
	}
	
	@SuppressWarnings("unchecked")
	public <RESULT> void  unregister(Class<RESULT> key, Callback<RESULT> cb){
		if (callbacks.get(key) != null) {
			callbacks.get(key).remove(cb);
		}
	}
}
