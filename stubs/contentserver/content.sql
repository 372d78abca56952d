-- Sample data of the content server stand-in, run on the app's schema (src/main/assets/schema.sql).
-- The server adds misc image_base_url (its own images/ address) and puts that address before each
-- webcam url. Area ids: 1 sleep, 2 events, 3 eat, 4 see, 5 do, 6 itineraries, 7 gallery.
-- Guids are numbers kept as text. The itinerary (area 6) and its stages go only into the updates
-- that ask for show_itinerari.
PRAGMA user_version = 1;

INSERT INTO misc VALUES ('max_update', '2026-06-01 12:00:00');
INSERT INTO misc VALUES ('speciale_sci', '1');
INSERT INTO misc VALUES ('speciale_outdoor', '1');

-- categories: guid, area_id, father, nome, isALeaf, ordine
INSERT INTO categories VALUES ('10', '1', '', 'Hotel', 1, 1);
INSERT INTO categories VALUES ('11', '1', '', 'Agriturismi', 1, 2);
INSERT INTO categories VALUES ('20', '2', '', 'Manifestazioni', 1, 1);
INSERT INTO categories VALUES ('30', '3', '', 'Ristoranti', 0, 1);
INSERT INTO categories VALUES ('31', '3', '30', 'Cucina trentina', 1, 1);
INSERT INTO categories VALUES ('32', '3', '', 'Pizzerie', 1, 2);
INSERT INTO categories VALUES ('40', '4', '', 'Musei', 1, 1);
INSERT INTO categories VALUES ('41', '4', '', 'Natura', 1, 2);
INSERT INTO categories VALUES ('50', '5', '', 'Sport', 1, 1);
INSERT INTO categories VALUES ('60', '6', '', 'Escursioni', 1, 1);
INSERT INTO categories VALUES ('70', '7', '', 'Lago di Ledro', 1, 1);

-- hotels: guid, area_id, category, town, name, stars_value, marketinggroups, description_text,
-- address_title .. address_url, latitude, longitude, a_partire_da_prezzo, _persona, _tempo,
-- facilities, rating, rating_count, rating_average, rating_sum_raccomandated, cc, cam,
-- mytrentino, nota
INSERT INTO hotels VALUES ('101', '1', '10', 't1', 'Hotel Lago Azzurro', '3', 'Family Hotel,Bike Hotel',
	'Albergo sulla riva del lago, con giardino e spiaggia privata.', 'Sig.', 'Anna', 'Rossi',
	'Via del Lago 12', '', '38067', 'Pieve di Ledro', '+39 0464 591001', '+39 333 1234567',
	'+39 0464 591002', 'info@lagoazzurro.example', '<a href="http://www.lagoazzurro.example">www.lagoazzurro.example</a>', '45.8790', '10.7330',
	'55', 'persona', 'notte', 'Servizi:Parcheggio, Wi-Fi|Sport:Piscina, Noleggio bici',
	'Pulizia:4.5|Posizione:4.8|Servizio:4.2', '3', '4.5', '2', 'visa,mc', 'cam1', 0, NULL);
INSERT INTO hotels VALUES ('102', '1', '10', 't2', 'Albergo Bezzecca', '2', '',
	'Piccolo albergo a conduzione familiare nel centro del paese.', '', 'Marco', 'Bianchi',
	'Piazza Garibaldi 3', '', '38067', 'Bezzecca', '+39 0464 591101', '', '', 'info@bezzecca.example',
	'', '45.8960', '10.7150', '40', 'persona', 'notte', 'Servizi:Ristorante, Parcheggio',
	'Pulizia:3.9|Posizione:4.1', '1', '4.0', '1', 'visa', '', 0, NULL);
INSERT INTO hotels VALUES ('103', '1', '11', 't3', 'Agriturismo Malga Cita', '', '',
	'Agriturismo in quota con prodotti della malga.', '', 'Luca', 'Verdi', 'Loc. Malga Cita 1', '',
	'38067', 'Tiarno di Sopra', '+39 0464 592001', '', '', 'malgacita@example.org', '', '45.8890',
	'10.6720', '', '', '', 'Servizi:Fattoria didattica', '', '0', '', '0', '', '', 0, NULL);

-- rooms: guid, guidhotel, name, accommodationtype, occupancy_min, occupancy_max,
-- a_partire_da_prezzo, a_partire_da_persona, a_partire_da_tempo, description, facilities
INSERT INTO rooms VALUES ('401', '101', 'Doppia vista lago', 'Camera', '1', '2', '55', 'persona', 'notte',
	'Camera con balcone sul lago.', 'Servizi:Balcone, TV');
INSERT INTO rooms VALUES ('402', '101', 'Suite famiglia', 'Suite', '2', '4', '80', 'persona', 'notte',
	'Due stanze comunicanti.', 'Servizi:Angolo cottura');
INSERT INTO rooms VALUES ('403', '102', 'Singola', 'Camera', '1', '1', '40', 'persona', 'notte',
	'Camera sul cortile.', '');
-- room_images: guidroom, imageName, ordine
INSERT INTO room_images VALUES ('401', 'room401a.jpg', 0);
INSERT INTO room_images VALUES ('401', 'room401b.jpg', 1);

-- comments: guidhotel, comment, date, nick, recommended, score, type
INSERT INTO comments VALUES ('101', 'Vista splendida e colazione ottima.', '2026-05-02', 'giulia', '1', '4.6', 'Coppia');
INSERT INTO comments VALUES ('101', 'Camere pulite, personale gentile.', '2026-04-18', 'paolo', '1', '4.4', 'Famiglia');
INSERT INTO comments VALUES ('101', 'Un po'' rumoroso la sera.', '2026-03-30', 'marta', '0', '3.5', 'Amici');
INSERT INTO comments VALUES ('102', 'Semplice ma accogliente.', '2026-05-10', 'franco', '1', '4.0', 'Singolo');

INSERT INTO hotel_images VALUES ('101', 'lagoazzurro_1.jpg', 1);
INSERT INTO hotel_images VALUES ('101', 'lagoazzurro_2.jpg', 2);
INSERT INTO hotel_images VALUES ('102', 'bezzecca_1.jpg', 1);

-- items: guid, area_id, category, town, name, descrshort, descrbig, link, urls, season, stages,
-- timetable, prices, cam, segnalatoda, event_startd_txt, event_endd_txt, event_startdate,
-- event_enddate, info_companyname, info_firstname, info_lastname, info_street, info_number,
-- info_zipcode, info_village, info_place, contact_phonenumber1, contact_phonenumber2,
-- contact_fax, contact_mailinfo, contact_mailbooking, contact_msn, contact_skype,
-- location_street, location_number, location_zipcode, location_village, location_place, lat, lon,
-- mytrentino, nota
INSERT INTO items VALUES ('201', '2', '20', 't1', 'Palio del lago', 'Regata delle frazioni sul lago.',
	'Le barche delle frazioni si sfidano lungo la riva di Pieve.', 'http://ledro.example/palio',
	'<a href="http://ledro.example/palio">ledro.example/palio</a>', 'E', '', '', '', '', '', '15/07/2027', '16/07/2027', '2027-07-15', '2027-07-16',
	'Pro Loco Ledro', '', '', 'Via Vittoria', '1', '38067', 'Pieve di Ledro', 'Ledro', '+39 0464 591222', '',
	'', 'proloco@ledro.example', '', '', '', 'Lungolago', '', '38067', 'Pieve di Ledro', 'Ledro',
	'45.8785', '10.7345', 0, NULL);
INSERT INTO items VALUES ('202', '2', '20', 't2', 'Mercatino dei sapori', 'Prodotti della valle ogni sabato.',
	'Formaggi, miele e ortaggi dei produttori della valle.', 'http://ledro.example/mercatino', '', '',
	'', 'sabato 8-12<br />', '', '', 'rac1', '01/01/2025', '31/12/2030', '2025-01-01', '2030-12-31', '', '', '',
	'', '', '', '', '', '', '', '', '', '', '', '', 'Piazza Garibaldi', '', '38067', 'Bezzecca', 'Ledro',
	'45.8962', '10.7148', 0, NULL);
INSERT INTO items VALUES ('203', '3', '31', 't1', 'Trattoria al Porto', 'Pesce di lago e piatti trentini.',
	'Cucina tradizionale con trota e carne salada.', 'http://ledro.example/porto', '<a href="http://ledro.example/porto">ledro.example/porto</a>',
	'', '', '12-14.30, 19-22<br />', 'menu da 25 euro', '', 'rac1,rac2', '', '', '', '', 'Trattoria al Porto', '',
	'', 'Via al Porto', '5', '38067', 'Pieve di Ledro', 'Ledro', '+39 0464 591333', '', '',
	'porto@ledro.example', '', '', '', 'Via al Porto', '5', '38067', 'Pieve di Ledro', 'Ledro', '45.8781',
	'10.7362', 0, NULL);
INSERT INTO items VALUES ('204', '3', '32', 't4', 'Pizzeria Molina', 'Pizza nel forno a legna.', '', '', '', '',
	'', '18-23<br />', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '+39 0464 508444', '', '', '', '',
	'', '', 'Via Lungolago', '2', '38067', 'Molina di Ledro', 'Ledro', '45.8712', '10.7631', 0, NULL);
INSERT INTO items VALUES ('205', '4', '40', 't1', 'Museo delle Palafitte', 'Il villaggio preistorico del lago.',
	'Reperti e ricostruzioni delle palafitte dell''eta del bronzo.', 'http://ledro.example/palafitte',
	'<a href="http://ledro.example/palafitte">ledro.example/palafitte</a>', '', '', '9-17<br />', 'intero 4 euro', 'cam2', '', '', '', '', '', 'MUSE', '', '',
	'Via al Lago', '1', '38067', 'Molina di Ledro', 'Ledro', '+39 0464 508182', '', '', 'palafitte@example.org',
	'', '', '', 'Via al Lago', '1', '38067', 'Molina di Ledro', 'Ledro', '45.8705', '10.7650', 0, NULL);
INSERT INTO items VALUES ('206', '4', '41', 't3', 'Cascata del Ponale', 'La forra del torrente Ponale.', '',
	'', '', 'E', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
	'', '', '', 'Tiarno di Sotto', 'Ledro', '45.8850', '10.6900', 0, NULL);
INSERT INTO items VALUES ('207', '5', '50', 't1', 'Vela sul lago', 'Corsi di vela per tutti.', '', '', '', 'E',
	'', '9-18<br />', 'corso 120 euro', '', '', '', '', '', '', 'Circolo Vela Ledro', '', '', '', '', '', '', '',
	'+39 0464 591444', '', '', '', '', '', '', 'Lungolago', '', '38067', 'Pieve di Ledro', 'Ledro', '45.8778',
	'10.7380', 0, NULL);
INSERT INTO items VALUES ('208', '5', '50', 't4', 'Sci nordico a Tremalzo', 'Piste di fondo in quota.', '', '', '',
	'I', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
	'', 'Tremalzo', 'Ledro', '45.8420', '10.6820', 0, NULL);
INSERT INTO items VALUES ('209', '6', '60', 't1', 'Giro del lago', 'Il sentiero che fa il giro del lago.',
	'Dieci chilometri facili tra boschi e spiagge.', 'http://ledro.example/giro', '', 'E', '301,302,303',
	'', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
	'Pieve di Ledro', 'Ledro', '45.8790', '10.7330', 0, NULL);
INSERT INTO items VALUES ('210', '7', '70', 't1', 'Il lago d''estate', 'Foto del lago.', '', '', '', '', '', '',
	'', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
	'', '', 0, NULL);
INSERT INTO items VALUES ('211', '7', '70', 't4', 'Le palafitte', 'Foto del museo.', '', '', '', '', '', '', '',
	'', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
	0, NULL);

INSERT INTO item_images VALUES ('201', '2', 'palio_1.jpg', 1);
INSERT INTO item_images VALUES ('203', '3', 'porto_1.jpg', 1);
INSERT INTO item_images VALUES ('205', '4', 'palafitte_1.jpg', 1);
INSERT INTO item_images VALUES ('205', '4', 'palafitte_2.jpg', 2);
INSERT INTO item_images VALUES ('207', '5', 'vela_1.jpg', 1);
INSERT INTO item_images VALUES ('209', '6', 'giro_1.jpg', 1);
INSERT INTO item_images VALUES ('210', '7', 'lago_estate_1.jpg', 1);
INSERT INTO item_images VALUES ('210', '7', 'lago_estate_2.jpg', 2);
INSERT INTO item_images VALUES ('210', '7', 'lago_estate_3.jpg', 3);
INSERT INTO item_images VALUES ('211', '7', 'palafitte_3.jpg', 1);

-- stages: guid, itiner, ordine, nome, descrizione, url, place, lat, lon
INSERT INTO stages VALUES ('301', '209', '0', 'Pieve di Ledro', 'Partenza dal lungolago di Pieve.', 'stage301.jpg', 'Pieve di Ledro', '45.8790', '10.7330');
INSERT INTO stages VALUES ('302', '209', '1', 'Molina di Ledro', 'Sosta alle palafitte.', 'stage302.jpg', 'Molina di Ledro', '45.8705', '10.7650');
INSERT INTO stages VALUES ('303', '209', '2', 'Mezzolago', 'Ritorno lungo la riva sud.', '', 'Mezzolago', '45.8730', '10.7480');

-- webcams: id, name, url (after the image base url)
INSERT INTO webcams VALUES ('cam1', 'Pieve di Ledro - lago', 'webcam/cam1.jpg');
INSERT INTO webcams VALUES ('cam2', 'Molina - palafitte', 'webcam/cam2.jpg');

-- lookup: type, id, name, image, image_list, color, father
INSERT INTO lookup VALUES ('region', 'r1', 'Valle di Ledro', '', '', '7', '');
INSERT INTO lookup VALUES ('region', 'r2', 'Alto Garda', '', '', '6', '');
INSERT INTO lookup VALUES ('town', 't1', 'Pieve di Ledro', '', '', '', 'r1');
INSERT INTO lookup VALUES ('town', 't2', 'Bezzecca', '', '', '', 'r1');
INSERT INTO lookup VALUES ('town', 't3', 'Tiarno di Sopra', '', '', '', 'r1');
INSERT INTO lookup VALUES ('town', 't4', 'Riva del Garda', '', '', '', 'r2');
INSERT INTO lookup VALUES ('meal', 'BB', 'Pernottamento e colazione', '', '', '', '');
INSERT INTO lookup VALUES ('meal', 'HB', 'Mezza pensione', '', '', '', '');
INSERT INTO lookup VALUES ('meal', 'FB', 'Pensione completa', '', '', '', '');
INSERT INTO lookup VALUES ('cc', 'visa', 'Visa', 'cc_visa.png', '', '', '');
INSERT INTO lookup VALUES ('cc', 'mc', 'Mastercard', 'cc_mastercard.png', '', '', '');
INSERT INTO lookup VALUES ('cc', 'amex', 'American Express', 'cc_amex.png', '', '', '');
INSERT INTO lookup VALUES ('racc', 'rac1', 'Guida dei sapori', 'racc_sapori.png', 'racc_sapori_list.png', '', '');
INSERT INTO lookup VALUES ('racc', 'rac2', 'Osterie tipiche', 'racc_osterie.png', 'racc_osterie_list.png', '', '');
