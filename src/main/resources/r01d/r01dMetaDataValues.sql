-- Values of the list metadata (R01MMetaDataManagerDefaultImpl, connection contentQueryConnection of
-- r01d.properties.xml): run on every new connection, so it only creates what is missing.
CREATE TABLE IF NOT EXISTS R01M_PROVINCE (
	CODE VARCHAR(2) PRIMARY KEY,
	COMMUNITY VARCHAR(10) NOT NULL,
	NAME_ES VARCHAR(100),
	NAME_EU VARCHAR(100)
);
MERGE INTO R01M_PROVINCE (CODE, COMMUNITY, NAME_ES, NAME_EU) KEY (CODE) VALUES
	('01', 'EUS', 'Álava', 'Araba'),
	('20', 'EUS', 'Guipúzcoa', 'Gipuzkoa'),
	('31', 'NAV', 'Navarra', 'Nafarroa'),
	('48', 'EUS', 'Vizcaya', 'Bizkaia');
