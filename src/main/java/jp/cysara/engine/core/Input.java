package jp.cysara.engine.core;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;
import android.view.View;

/**
 * Collects the touches of the view it listens to. The touches come on the UI thread and are read
 * on the GL thread: each getTouchEvents call hands out those that came since the last call.
 */
public class Input implements View.OnTouchListener {

	private final List<TouchEvent> buffer = new ArrayList<TouchEvent>();

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Type codes: 0 down, 1 up, 2 move.
			type = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			type = 2;
			break;
		default:
			// up, pointer up and cancel all end the touch
			type = 1;
			break;
		}
		// For ACTION_MOVE the index is 0, so only the first finger's moves are recorded.
		int index = event.getActionIndex();
		synchronized (buffer) {
			buffer.add(new TouchEvent(type, (int) event.getX(index), (int) event.getY(index)));
		}
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}

	/** A new list each call, so a scene that another scene's update starts reads its own. */
	public List<TouchEvent> getTouchEvents() {
		synchronized (buffer) {
			// Copy and clear share one lock, so a touch arriving meanwhile is neither lost nor
			// handed out twice.
			List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(buffer);
			buffer.clear();
			return touchEvents;
		}
	}
}
