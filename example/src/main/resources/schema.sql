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

-- the first user, admin with password admin, hashed with its salt as UserServiceSupport.hash does
MERGE INTO users (id, login_id, name, password, salt, date_created) KEY (id) VALUES (
  '000000000000000000000001', 'admin', 'Admin',
  '94542d444bd09e0947c3a5147c3318779fd470ed553973a72bfa423fe72538eb', '000000000000000000000001',
  CURRENT_TIMESTAMP);
