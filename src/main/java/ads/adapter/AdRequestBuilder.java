/*
 * Builds an AdRequestInfo from an AdRequestData and the calling Context. It settles test mode from
 * the request's test devices and then the shared RequestConfig at h9.b().f. It walks the stack to
 * find the class outside the app that called loadAd on an SDK ad class, and copies the request's
 * collections into new lists. INSTANCE holds no state.
 */
package ads.adapter;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;

import ads.config.RequestConfig;

public final class AdRequestBuilder 
{
	public static final AdRequestBuilder INSTANCE = new AdRequestBuilder();

	public final AdRequestInfo buildAdRequest(Context context, AdRequestData adRequest) 
	{
		Date birthday = adRequest.birthday;
		// A missing birthday is encoded as -1 milliseconds.
		long birthdayMillis = birthday != null ? birthday.getTime() : -1;
		int gender = adRequest.gender;
		Set<String> keywords = adRequest.keywords;
		// An empty keyword set gives null, not an empty list; otherwise the set is copied into an
		// unmodifiable list in its iteration order.
		List<String> keywordList =  !keywords.isEmpty() ? Collections.unmodifiableList(new ArrayList<String>(keywords)) : null;
		RequestConfig config = com.google.android.gms.internal.ads.h9.b().f;
		String deviceId = ClientUtil.getDeviceId(context);
		// The request's own test devices are checked first, and the shared config is consulted
		// only when they miss.
		boolean testMode = adRequest.testDevices.contains(deviceId);
		if( !testMode )
		{
			// A null shared config throws NullPointerException here, but only on that fallback
			// path.
			Objects.requireNonNull(config);
			testMode = new ArrayList<>(config.testDeviceIds).contains(deviceId);
		}
		Location location = adRequest.location;
		// AdMob extras are looked up under AdMobAdapter's class name and stay null when absent.
		Bundle extras = adRequest.networkExtras.getBundle(AdMobAdapter.class.getName());
		String callerClass = null;
		Context appContext = context.getApplicationContext();
		if (appContext != null) 
		{
			String packageName = appContext.getPackageName();
			// Find the class that called loadAd on one of the SDK's ad classes.
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			// Stopping one short of the end keeps stackTrace[i + 1], the frame that called loadAd,
			// in range.
			for (int i = 0; i + 1 < stackTrace.length; i++) 
			{
				if ("loadAd".equalsIgnoreCase(stackTrace[i].getMethodName())) 
				{
					String adClass = stackTrace[i].getClassName();
					
					if (ClientUtil.AD_VIEW_CLASS.equalsIgnoreCase(adClass) || ClientUtil.INTERSTITIAL_AD_CLASS.equalsIgnoreCase(adClass) ||
				    	ClientUtil.AD_MANAGER_AD_VIEW_CLASS.equalsIgnoreCase(adClass) || ClientUtil.AD_MANAGER_INTERSTITIAL_AD_CLASS.equalsIgnoreCase(adClass) ||
					    ClientUtil.SEARCH_AD_VIEW_CLASS.equalsIgnoreCase(adClass) || ClientUtil.AD_LOADER_CLASS.equalsIgnoreCase(adClass))
					{
						
						callerClass = stackTrace[i + 1].getClassName();
						break;
					}
				}
			}       
			if (null != packageName) 
			{
				// Keep at most the first three parts of the package name.
				StringTokenizer tk = new StringTokenizer(packageName,".");
				StringBuilder sb = new StringBuilder();
				// Two more tokens may follow the first, so "com.example.app.demo" becomes
				// "com.example.app", while "app" stays "app".
				int k = 2;
				if (tk.hasMoreElements()) 
				{
					sb.append(tk.nextToken());
					
					while(k-- > 0 && tk.hasMoreElements()) 
					{
						sb.append(".").append(tk.nextToken());
					}  
					packageName = sb.toString();
				}
				// A caller inside the app's own package is not reported.
				if (null != callerClass && callerClass.contains(packageName)) 
				{
		   		    callerClass = null;
				}
			}
			else 
			{
			   // With no package name there is nothing to compare against, so no caller is
			   // reported. A null application context also leaves the caller null.
			   callerClass = null;
			}
		}

		boolean designedForFamilies = adRequest.designedForFamilies;
		RequestConfig config2 = com.google.android.gms.internal.ads.h9.b().f;
		Objects.requireNonNull(config2);
		// Values below -1 are clamped to -1.
		int childDirectedTreatment = Math.max(adRequest.childDirectedTreatment, -1);
		int i2 = Math.max(-1, -1);
		Comparator<String> ratingOrder = ContentRatings.MAX_RATING_ORDER;
		Collection <String> ratings = Arrays.asList(new String[]{null,""});
		// The rating comes out as whichever of null and "" MAX_RATING_ORDER ranks higher,
		// independent of the request.
		String maxContentRating = Collections.max(ratings,ratingOrder);
		ArrayList<String> neighboringContentUrls = new ArrayList<>(adRequest.neighboringContentUrls);
		// Exclusions and neighboring URLs are copied, so later changes to adRequest's collections
		// do not reach the result.
		return new AdRequestInfo(8, birthdayMillis, extras, gender, keywordList, testMode, childDirectedTreatment, false, null, null,
		        location, null,  adRequest.networkExtras, adRequest.customTargeting,
		        Collections.unmodifiableList(new ArrayList<>(adRequest.categoryExclusions)), null, callerClass,
		        designedForFamilies, null, i2, maxContentRating, neighboringContentUrls, adRequest.httpTimeoutMillis, null);
			
	}

}
