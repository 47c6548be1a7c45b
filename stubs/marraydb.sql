-- Stand-in schema of the measured repository (marraydb): not the real repository, only the
-- tables and columns that the SQL in zentavia.methods and zentavia.types names, with no rows.
-- Load it into the application's database: psql -f stubs/marraydb.sql
CREATE SCHEMA IF NOT EXISTS marraydb;

CREATE TABLE IF NOT EXISTS marraydb.tt_identifiable (
	id integer PRIMARY KEY,
	identifier varchar(255),
	job_id integer,
	dummy integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_experiment (id integer PRIMARY KEY);
CREATE TABLE IF NOT EXISTS marraydb.tt_namevaluetype (
	id serial PRIMARY KEY,
	name varchar(255),
	value varchar(255),
	type varchar(255),
	t_extendable_id integer,
	job_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_description (
	id integer PRIMARY KEY,
	text varchar(1000),
	t_describable_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_ontologyentry (
	id integer PRIMARY KEY,
	category varchar(255),
	value varchar(255),
	job_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_annotations_t_descriptio (
	t_description_id integer,
	annotations_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_experimentdesign (
	id integer PRIMARY KEY,
	t_experiment_id integer,
	qualitycontroldescription_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_types_t_experimentdesign (
	t_experimentdesign_id integer,
	types_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_person (
	id integer PRIMARY KEY,
	firstname varchar(255),
	lastname varchar(255)
);
CREATE TABLE IF NOT EXISTS marraydb.tt_providers_t_experiment (
	t_experiment_id integer,
	providers_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_roles_t_contact (
	t_contact_id integer,
	roles_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_physicalbioassay (id integer PRIMARY KEY);
CREATE TABLE IF NOT EXISTS marraydb.tt_bioassaytreatment (
	id integer PRIMARY KEY,
	physicalbioassay_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_protocolapplication (
	id serial PRIMARY KEY,
	activitydate date,
	t_bioevent_id integer
);
CREATE TABLE IF NOT EXISTS marraydb.tt_bioassays_t_experiment (
	t_experiment_id integer,
	bioassays_id integer
);

-- Read without a schema by zentavia.methods.SyntacticCorrectnessAddressBoolean (id bound as text).
CREATE TABLE IF NOT EXISTS db1_people (
	id varchar(255) PRIMARY KEY,
	name varchar(255),
	address varchar(255)
);
