/*
 * Moves an object one full 720 by 1280 page at a time: a slide call sets a direction mode, and
 * animate moves it by slideSpeed times dt per call until it reaches or passes the page edge, snaps
 * it exactly there and goes idle. The stop point becomes the new origin, so each slide is measured
 * from where the last one ended. Horizontal slides started with a target page write that page to
 * the static MainMenuScene.currentScreen on arrival.
 */
package jp.cysara.sesris;

import jp.cysara.engine.core.GameObject;

public class SlidePager extends GameObject {

	float originX, originY;

	int targetPage;

	boolean hasTarget;

	public SlidePager(float x, float y, float width, float height,
			float slideSpeed) {
		super(x, y, width, height);

		originX = x;
		originY = y;
		this.slideSpeed = slideSpeed;

		mode = 0;
	}

	public void animate(float dt) {
		switch (mode) {
		case 1:
			position.add(-slideSpeed * dt, 0);
			if (position.x <= (originX - width)) {
				if ((originX + position.x) != (originX - width)) {
					// Snaps an overshoot back: with origin 0 and x at -730, subtract(720 - 730) is
					// subtract(-10), leaving x at -720.
					position.subtract(
							width - ((originX - position.x)),
							0);
				}

				originX = position.x;
				elapsed = 0;
				mode = 0;

				if (hasTarget == true) {
					MainMenuScene.currentScreen = targetPage;
				}

				hasTarget = false;
			}

			break;

		case 2:
			position.add(slideSpeed * dt, 0);
			if (position.x >= (originX + width)) {
				if ((originX + position.x) != (originX + width)) {
					position.subtract(
							-width - ((originX - position.x)),
							0);
				}

				originX = position.x;
				elapsed = 0;
				mode = 0;

				if (hasTarget == true) {
					MainMenuScene.currentScreen = targetPage;
				}

				hasTarget = false;
			}

			break;

		case 3:
			position.add(0, slideSpeed * dt);
			if (position.y >= (originY + height)) {
				if ((originY + position.y) != (originY + height)) {
					position.subtract(
							0,
							-height - ((originY - position.y)));
				}

				originY = position.y;
				elapsed = 0;
				mode = 0;
			}

			break;

		case 4:
			position.add(0, -slideSpeed * dt);
			if (position.y <= (originY - height)) {
				if ((originY - position.y) != (originY - height)) {
					position.subtract(
							0,
							height - ((originY - position.y)));
				}

				originY = position.y;
				elapsed = 0;
				mode = 0;
			}

			break;

		case 0:
			elapsed = 0;
			break;
		}

		// elapsed sums seconds while sliding; idle calls reset it first, so then it equals just
		// dt.
		elapsed += dt;
	}

	public void slideLeft() {
		mode = 1;
	}

	public void slideRight() {
		mode = 2;
	}

	public void slideUp() {
		mode = 3;
	}

	public void slideDown() {
		mode = 4;
	}

	public void slideLeftTo(int targetPage) {
		hasTarget = true;
		this.targetPage = targetPage;
		mode = 1;
	}

	public void slideRightTo(int targetPage) {
		hasTarget = true;
		this.targetPage = targetPage;
		mode = 2;
	}

	float slideSpeed;
	int mode;
	final int width = 720;
	final int height = 1280;
	float elapsed = 0;
}
