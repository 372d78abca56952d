/*
 * Holder for app-wide data: image and hotel base URLs, season, special-section values, search
 * filters and lookup arrays for restaurants, images and hotel searches. MiscData itself and
 * RistRacc are not Serializable. Only CcImages, RaccImages and SearchHotels can go through Java
 * serialization on their own.
 */
package android.trentino.marketing.objects;

import java.io.Serializable;

public class MiscData {
	public  RistRacc  [] rist_racc;

	public String [] search_filters;
	public String [] filter_facilities;
	public SearchHotels [] search_hotels;
	public String around_trentino;
	public String max_update;
	public String season;
	public String base_url_images;
	public String base_url_hotels;
	public String splash_image;
	public String home_image;
	public String speciale_sci;
	public String speciale_outdoor;
	public CcImages [] cc_images;
	public RaccImages [] racc_images;

	public static class RistRacc{
		public String id;
		public String[] value;
	}
	
	public static class CcImages  implements Serializable { 
		
		/**
		 * A fixed serialVersionUID keeps objects saved earlier readable as long as it is left
		 * unchanged; changing it makes those objects fail with InvalidClassException.
		 */
		private static final long serialVersionUID = 7116262815601516465L;
		public String id;
		public String value;
	}
	
	public static class RaccImages implements Serializable {
		
		private static final long serialVersionUID = -3132042701794978489L;
		public String id;
		public String img;
		public String img_list;
	}
	
	/**
	 * value is an array, so one search entry can hold several ids under one label and colour.
	 */
	public static class SearchHotels  implements Serializable { 
		
		private static final long serialVersionUID = -4311417917209242072L;
		public String [] value;
		public String label;
		public String color;
		public String id;
	}
	
}
