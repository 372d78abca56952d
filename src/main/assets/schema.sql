-- The app's database (DBManager.DB_NAME). DBManager runs this file when the database is new
-- (user_version 0) and the content server builds each update from it. Every value is text except
-- the flags and orders. Comments take whole lines.

-- max_update, image_base_url, speciale_sci, speciale_outdoor: copied into SHARED_APP when an
-- update is put in place
CREATE TABLE misc (name TEXT PRIMARY KEY, value TEXT);

-- the tree of categories of each area (father is the parent guid, '' at the top). guid is a
-- number kept as text. Items and hotels name their leaf in category.
CREATE TABLE categories (guid TEXT, area_id TEXT, father TEXT, nome TEXT, isALeaf INTEGER,
	ordine INTEGER);

-- the places to sleep (area id_stare). facilities and rating are "name:value|name:value";
-- cc (credit cards), cam (webcams) and marketinggroups are comma separated ids; town is a lookup id.
-- mytrentino (0/1) and nota are the user's.
CREATE TABLE hotels (guid TEXT PRIMARY KEY, area_id TEXT, category TEXT, town TEXT, name TEXT,
	stars_value TEXT, marketinggroups TEXT, description_text TEXT, address_title TEXT,
	address_firstname TEXT, address_lastname TEXT, address_addressline1 TEXT,
	address_addressline2 TEXT, address_zipcode TEXT, address_town TEXT, address_phone TEXT,
	address_mobile TEXT, address_fax TEXT, address_email TEXT, address_url TEXT, latitude TEXT,
	longitude TEXT, a_partire_da_prezzo TEXT, a_partire_da_persona TEXT, a_partire_da_tempo TEXT,
	facilities TEXT, rating TEXT, rating_count TEXT, rating_average TEXT,
	rating_sum_raccomandated TEXT, cc TEXT, cam TEXT, mytrentino INTEGER DEFAULT 0, nota TEXT);
CREATE TABLE rooms (guid TEXT PRIMARY KEY, guidhotel TEXT, name TEXT, accommodationtype TEXT,
	occupancy_min TEXT, occupancy_max TEXT, a_partire_da_prezzo TEXT, a_partire_da_persona TEXT,
	a_partire_da_tempo TEXT, description TEXT, facilities TEXT);
-- image files under image_base_url + "rooms/iphone/"
CREATE TABLE room_images (guidroom TEXT, imageName TEXT, ordine INTEGER);
-- recommended is 1 (yes) or 0, score 0..5
CREATE TABLE comments (guidhotel TEXT, comment TEXT, date TEXT, nick TEXT, recommended TEXT,
	score TEXT, type TEXT);
-- image files under image_base_url + "hotels/iphone/"
CREATE TABLE hotel_images (guidhotel TEXT, imageName TEXT, ordine INTEGER);

-- everything else, keyed by guid and area_id: events (area id_evento, event_startdate and
-- event_enddate as yyyy-MM-dd, the _txt ones as shown), food, sights, activities, itineraries
-- (stages is non-empty: the comma separated stage guids) and the gallery's albums. season is
-- E (summer), I (winter) or empty. segnalatoda: comma separated recommender lookup ids.
CREATE TABLE items (guid TEXT, area_id TEXT, category TEXT, town TEXT, name TEXT,
	descrshort TEXT, descrbig TEXT, link TEXT, urls TEXT, season TEXT, stages TEXT,
	timetable TEXT, prices TEXT, cam TEXT, segnalatoda TEXT, event_startd_txt TEXT,
	event_endd_txt TEXT, event_startdate TEXT, event_enddate TEXT, info_companyname TEXT,
	info_firstname TEXT, info_lastname TEXT, info_street TEXT, info_number TEXT,
	info_zipcode TEXT, info_village TEXT, info_place TEXT, contact_phonenumber1 TEXT,
	contact_phonenumber2 TEXT, contact_fax TEXT, contact_mailinfo TEXT, contact_mailbooking TEXT,
	contact_msn TEXT, contact_skype TEXT, location_street TEXT, location_number TEXT,
	location_zipcode TEXT, location_village TEXT, location_place TEXT, lat TEXT, lon TEXT,
	mytrentino INTEGER DEFAULT 0, nota TEXT, PRIMARY KEY (guid, area_id));
-- image files under image_base_url + "items/iphone/"
CREATE TABLE item_images (guid TEXT, area_id TEXT, imageName TEXT, ordine INTEGER);
-- the stages of an itinerary (itiner is its guid); ordine counts from 0
CREATE TABLE stages (guid TEXT PRIMARY KEY, itiner TEXT, ordine TEXT, nome TEXT,
	descrizione TEXT, url TEXT, place TEXT, lat TEXT, lon TEXT);

-- url is the webcam's current image
CREATE TABLE webcams (id TEXT PRIMARY KEY, name TEXT, url TEXT);

-- lookups by type: region (color: where the coloured part of the name starts), town (father is
-- its region), meal (the hotels' board names), cc (credit cards), racc (recommenders). image and
-- image_list are files under image_base_url + "app/iphone/".
CREATE TABLE lookup (type TEXT, id TEXT, name TEXT, image TEXT, image_list TEXT, color TEXT,
	father TEXT);
