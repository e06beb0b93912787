-- Makes src/main/assets/mobileNumberfinderdatabase, the number-prefix database that
-- SqlLiteDbHelper and SqliteDbHelperCountry read with SELECT * by column position:
--   sqlite3 src/main/assets/mobileNumberfinderdatabase < src/main/db/mobileNumberfinderdatabase.sql
-- mobilenumberfinder: id is the national-number prefix; mobilenumber is what Get_ContactDetails matches.
-- isdcodes: the country name comes first, then its dialling code without "+".
PRAGMA user_version = 1;

CREATE TABLE mobilenumberfinder (id TEXT, operatorname TEXT, statename TEXT, iconval TEXT,
    lat TEXT, lang TEXT, mobilenumber TEXT);
INSERT INTO mobilenumberfinder VALUES
    ('44', 'Swisscom', 'Zurich', 'swisscom', '47.3769', '8.5417', '44'),
    ('22', 'Swisscom', 'Geneva', 'swisscom', '46.2044', '6.1432', '22'),
    ('31', 'Swisscom', 'Bern', 'swisscom', '46.9480', '7.4474', '31'),
    ('79', 'Swisscom', 'Switzerland', 'swisscom', '46.9480', '7.4474', '79'),
    ('78', 'Salt', 'Switzerland', 'salt', '46.9480', '7.4474', '78'),
    ('76', 'Sunrise', 'Switzerland', 'sunrise', '46.9480', '7.4474', '76'),
    ('9810', 'Airtel', 'Delhi', 'airtel', '28.6139', '77.2090', '9810'),
    ('9820', 'Vodafone', 'Maharashtra', 'vodafone', '19.0760', '72.8777', '9820'),
    ('9830', 'Vodafone', 'West Bengal', 'vodafone', '22.5726', '88.3639', '9830'),
    ('9840', 'Airtel', 'Tamil Nadu', 'airtel', '13.0827', '80.2707', '9840'),
    ('9845', 'Airtel', 'Karnataka', 'airtel', '12.9716', '77.5946', '9845');

CREATE TABLE isdcodes (country TEXT, isdcodes TEXT, id INTEGER PRIMARY KEY);
INSERT INTO isdcodes (country, isdcodes) VALUES
    ('Switzerland', '41'),
    ('India', '91'),
    ('United Kingdom', '44'),
    ('Germany', '49'),
    ('United States', '1');
