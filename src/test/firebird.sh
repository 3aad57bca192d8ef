#!/usr/bin/env bash
# Firebird server for XLStoVanityTest (run as root).
# "start DB": installs Debian's firebird3.0-server when it is missing, sets the legacy authentication and
# wire settings that Jaybird 2.2 needs, gives SYSDBA the password written in tools/xls/FBConnectionManager,
# starts the server when none runs, and creates the database DB with the reference tables the workbook updates.
# "stop": ends the server that "start" began.
set -e
pw=DB_PASSWORD_PLACEHOLDER
pidfile=/run/firebird3.0/xls-test.pid
conf=/etc/firebird/3.0/firebird.conf
if [ "$1" = stop ]; then
  if [ -f $pidfile ]; then kill "$(cat $pidfile)" || true; rm -f $pidfile; fi
  exit 0
fi
if [ ! -x /usr/sbin/fbguard ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server >/dev/null
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; then
  grep -q '^AuthServer = Legacy_Auth' $conf ||
    printf '\nAuthServer = Legacy_Auth\nUserManager = Legacy_UserManager\nWireCrypt = Enabled\n' >> $conf
  mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
  echo "CREATE OR ALTER USER SYSDBA PASSWORD '$pw' USING PLUGIN Legacy_UserManager;" |
    runuser -u firebird -- isql-fb -q -b -user SYSDBA /var/lib/firebird/3.0/system/security3.fdb
  runuser -u firebird -- /usr/sbin/fbguard -pidfile $pidfile -daemon -onetime
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null && break; sleep 0.2; done
fi
rm -f "$2"
isql-fb -q -b -user SYSDBA -password $pw <<EOF
CREATE DATABASE 'localhost/3050:$2' DEFAULT CHARACTER SET UTF8;
CREATE TABLE PR_INSTRUMENTS (ID INTEGER NOT NULL PRIMARY KEY, NAME_EN VARCHAR(500) DEFAULT '', NAME_DE VARCHAR(500) DEFAULT '',
  DESCR_EN VARCHAR(4000) DEFAULT '', DESCR_DE VARCHAR(4000) DEFAULT '', LOG VARCHAR(4000));
CREATE TABLE PR_PRESCRIPTION (ID INTEGER NOT NULL PRIMARY KEY, NAME_EN VARCHAR(100) DEFAULT '', NAME_DE VARCHAR(100) DEFAULT '',
  DESCR_EN VARCHAR(4000) DEFAULT '', DESCR_DE VARCHAR(4000) DEFAULT '', LOG VARCHAR(4000));
CREATE TABLE PR_REMINDERS (ID INTEGER NOT NULL PRIMARY KEY, NAME_EN VARCHAR(500) DEFAULT '', NAME_DE VARCHAR(500) DEFAULT '',
  DESCR_EN VARCHAR(4000) DEFAULT '', DESCR_DE VARCHAR(4000) DEFAULT '', LOG VARCHAR(4000));
COMMIT;
INSERT INTO PR_INSTRUMENTS (ID, NAME_EN, DESCR_EN) VALUES (1, 'Press release', 'Send a press release');
INSERT INTO PR_PRESCRIPTION (ID, NAME_EN, DESCR_EN) VALUES (7, 'p12', 'Product launch');
INSERT INTO PR_REMINDERS (ID, NAME_EN, DESCR_EN) VALUES (3, 'Follow up', 'Call the editor');
INSERT INTO PR_REMINDERS (ID, NAME_EN, DESCR_EN) VALUES (4, 'Thank', 'Thank the editor');
COMMIT;
EOF
