/*
 * An immutable pair of a state code and a message; for example, new SyResult(0, "unpaid") prints
 * its two fields as a JSON object.
 */
package com.sy.proxy.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A result made on the client side; its text has the form of a server reply, with "state" and
 * "msg".
 */
public class SyResult {
	private int state;
	private String msg;

	public SyResult(int state, String msg) {
		this.state = state;
		this.msg = msg;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("state", state);
			json.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
