// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult: what getInstanceId's task gives.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
