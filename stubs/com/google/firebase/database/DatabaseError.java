// Stand-in for the realtime database's DatabaseError: never raised by the in-memory tree.
package com.google.firebase.database;

public class DatabaseError {
}
