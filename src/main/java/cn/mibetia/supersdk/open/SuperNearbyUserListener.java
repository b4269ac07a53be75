package cn.mibetia.supersdk.open;

// This channel offers no nearby users: nothing calls this listener.
public interface SuperNearbyUserListener {
}
