package cn.mibetia.supersdk.open;

// This channel offers no share: nothing calls this listener.
public interface SuperShareListener {
}
