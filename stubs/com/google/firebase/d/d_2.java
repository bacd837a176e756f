// Stand-in for the realtime database's DatabaseError (obfuscated name): never raised by the in-memory tree.
package com.google.firebase.d;

public class d_2 {
}
