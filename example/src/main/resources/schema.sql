CREATE TABLE IF NOT EXISTS users (
  id VARCHAR(24) PRIMARY KEY,
  login_id VARCHAR(64) NOT NULL UNIQUE,
  name VARCHAR(64),
  age INT,
  password VARCHAR(64),
  salt VARCHAR(64),
  date_created TIMESTAMP,
  date_updated TIMESTAMP
);
