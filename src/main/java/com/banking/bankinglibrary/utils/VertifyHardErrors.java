/*
 * Lists image-capture error kinds, each with a fixed priority from 1 to 29 in declaration order,
 * and attaches user-facing messages loaded once from a string-array resource.
 */
package com.banking.bankinglibrary.utils;

import android.content.Context;

import com.banking.bankinglibrary.R;

public enum VertifyHardErrors
{
	TooDark(1),
	TooLight(2),
	SpotNoise(3),
	UndersizedImage(4),
	OversizedImage(5),
	FoldedCorners(6),
	ExcessSkew(7),
	BelowMinSize(8),
	AboveMaxSize(9),
	FrontRecognition(10),
	BackTooDark(11),
	BackTooLight(12),
	OutOfScale(13),
	BackUndersizedImage(14),
	BackOversizedImage(15),
	BackBelowMinSize(16),
	BackAboveMaxSize(17),
	BackRecognition(18),
	CropError(19),
	BackCropError(20),
	SystemError(21),
	General(22),
	RearEndorsement(23),
	MICRLocate(24),
	BackMICRLocate(25),
	OutOfFocus(26),
	UpsideDown(27),
	FramingError(28),
	DupSuspectUsability(29);

	/**
	 * Stays null until loadUserMessages has run.
	 */
	public String mStrUserErrorMessage;

	private int mIntPriority;
	public static boolean messagesLoaded = false;

	private VertifyHardErrors(final int intPriority)
	{
		this.mIntPriority = intPriority;
	}

	public static void loadUserMessages(Context context)
	{
		if (!messagesLoaded)
		{
			// Load the users friendly message from the xml resources.
			String strMessages[] = context.getResources().getStringArray(R.array.error_user_message);

			VertifyHardErrors errors[] = VertifyHardErrors.values();
			// Messages are matched by index to declaration order, so the resource must list them
			// in that order and hold no more entries than there are constants; fewer entries leave
			// the later messages null.
			for (int i = 0; i < strMessages.length; i++)
			{
				errors[i].mStrUserErrorMessage = strMessages[i];
			}

			// Later calls return at once, so a changed resource or context is not reloaded.
			messagesLoaded = true;
		}
	}
}
