// Stand-in for the realtime database's ValueEventListener (obfuscated name).
package com.google.firebase.d;

public interface u {
    void onDataChange(c_2 snapshot);

    void onCancelled(d_2 error);
}
