/* Stand-in: AdMob's (legacy SDK) ad request with its targeting; the stand-in network serves by unit id. */
package com.google.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class AdRequest {
	public enum Gender { MALE, FEMALE }

	/**
	 * Only NO_FILL here, while AdMob's ErrorCode also has other failure kinds.
	 */
	public enum ErrorCode { NO_FILL }

	final List<String> testDevices = new ArrayList<>();
	Set keywords;
	Calendar birthday;
	Gender gender;
	Location location;

	public void addTestDevice(String device) {
		testDevices.add(device);
	}

	public void setKeywords(Set keywords) {
		this.keywords = keywords;
	}

	public void setBirthday(Calendar birthday) {
		this.birthday = birthday;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
