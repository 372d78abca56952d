/*
 * A map point that stores an id, a name, an area id and coordinates for markers drawn on a map.
 * setAreaID compares the area id with section strings kept in the app's shared preferences and
 * stores the matching pin drawable id as the point's type. getMarkerResource and
 * getMarkerGroupResource turn that type into the single and grouped pin images.
 * hasValidCoordinates reads a centre and radius from the same preferences and accepts only points
 * inside it. Both setAreaID and hasValidCoordinates read preferences through the constructor's
 * context, so it must not be null.
 */
package android.trentino.marketing.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;

public class TrentinoGeoPoint implements Poi {
	
	private int type;
	private String guid; 
	private String areaID;
	private String name;
	/**
	 * Both start at 0, so a coordinate that is never set, or is set from null or empty text, stays
	 * 0; hasValidCoordinates rejects the point (0,0).
	 */
	private double lat=0, lon=0;
	
	Context context;
	
	public TrentinoGeoPoint(Context c){
		context= c;
	}
	
	public String getId() { return guid; }
	@Override
	public double getLatitude() { return lat; }
	@Override
	public double getLongitude() { return lon; }
	@Override
	public String getName() { return name; }
	/**
	 * Degrees become integer microdegrees by scaling and truncating: 46.5 gives 46500000.
	 */
	public GeoPoint getGeoPoint() { return new GeoPoint((int)(getLatitude()*1E6), (int)(getLongitude()*1E6)); }
	@Override
	public int getType() { return type; }
	/**
	 * type already holds a drawable resource id, so the pin image is the type itself.
	 */
	public int getMarkerResource() { return type;  }
	public int getMarkerGroupResource() {
		if(type == R.drawable.pin_dormire)
			return R.drawable.pin_dormire_group;
		else if(type == R.drawable.pin_eventi)
			return R.drawable.pin_eventi_group;
		else if(type == R.drawable.pin_fare)
			return R.drawable.pin_fare_group;
		else if(type == R.drawable.pin_mangiare)
			return R.drawable.pin_mangiare_group;
		else if(type == R.drawable.pin_vedere)
			return R.drawable.pin_vedere_group;
		
		// Any type without a group pin gets -1, including 0 from an unmatched area id.
		return -1;
	}
	
	public void setGuid(String guid) { this.guid = guid; }
	public void setLatitude(String lat) { 
		// Null or empty text keeps the previous value; text that isn't a number makes parseDouble
		// throw NumberFormatException.
		if(lat!=null &&!"".equals(lat))
			this.lat = Double.parseDouble(lat); 
	}
	public void setLongitude(String lon) {
		if(lon!=null &&!"".equals(lon))
			this.lon = Double.parseDouble(lon); 
	}
	public void setName(String name) { this.name = name; }
	public void setAreaID(String area_id){
		areaID=area_id;
		// type is worked out once, from the preferences as they are now; later preference changes
		// don't update it.
		type=getTypeForAreaID(area_id);
	}
	public String getAreaID() { return areaID; }
	
	private int getTypeForAreaID(String sec){
		// Stays 0 when the area id matches none of the stored section strings.
		int type = 0;
		
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String cosaFare = settings.getString("cosaFare", "");
		String cosaVedere = settings.getString("cosaVedere", "");
		String doveMangiare =settings.getString("doveMangiare", "");
		String doveStare =settings.getString("doveStare", "");
		String trovaUnEvento =settings.getString("trovaUnEvento", "");
		String itiner =settings.getString("itinerari", "");
		
		// The first match wins, so if two preferences hold the same id, the earlier branch
		// decides; a null sec throws here.
		if(sec.equalsIgnoreCase(trovaUnEvento))
			type = R.drawable.pin_eventi;
		else if(sec.equalsIgnoreCase(doveStare))
			type = R.drawable.pin_dormire;
		else if(sec.equalsIgnoreCase(doveMangiare))
			type = R.drawable.pin_mangiare;
		else if(sec.equalsIgnoreCase(cosaVedere))
			type = R.drawable.pin_vedere;
		else if(sec.equalsIgnoreCase(cosaFare))
			type = R.drawable.pin_fare;
		else if(sec.equalsIgnoreCase(itiner))
			type = R.drawable.pin_fare;
		
		return type;
	}

	public boolean isHotelType() {
		return (type==R.drawable.pin_dormire)?true:false;
	}
	
	public boolean hasValidCoordinates() {
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		// The radius is in kilometres; with the default "0", distance < ray can never hold, so
		// every point is rejected.
		double ray = Double.valueOf(settings.getString("ray","0"));
		double centerLat =Double.valueOf(settings.getString("centerLat","0"));
		double centerLon = Double.valueOf(settings.getString("centerLon","0"));
		float[] results = new float[3];

		Location.distanceBetween(lat,lon,centerLat,centerLon, results);
		// distanceBetween puts metres in results[0]; 12500 m becomes 12.5 km, which passes when
		// ray is 20.
		double distance = (double) results[0]/1000;

		// A point exactly at the radius is rejected, as is (0,0) at any distance.
		if((lat==0&&lon==0) || !(distance<ray)){
			return false;

		}else{
			return true;
		}
	}
	
	@Override
	public TrentinoGeoPoint clone(){
		// The copy shares the same context and String references; only the primitive fields are
		// copied by value.
		TrentinoGeoPoint clone = new TrentinoGeoPoint(context);
		clone.type = this.type;
		clone.areaID = this.areaID;
		clone.guid = this.guid;
		clone.lat = this.lat;
		clone.lon = this.lon;
		clone.name = this.name;
		return clone;
	}
}
