/*
 * Declares the two tag kinds SEQ_TAG and NAME_TAG, and nothing else.
 */
package com.ellenix.aml.agent;

enum TAG_TYPE
{
	SEQ_TAG,
	NAME_TAG
	;
}
