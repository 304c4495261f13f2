package com.jh.qrcodecomponentinterface;

/**
 * The QR scanner component: the parsers that decoded texts are handed to.
 */
public interface IResultManagerInterface {
	void addParseResult(IParseResult parseResult);

	void removeParseResult(IParseResult parseResult);
}
