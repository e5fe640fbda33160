/*
 * Parses an XML recognition result with SAX into an XmlResult. parseXml makes a new
 * XmlResultHandler for each call; the handler creates a fresh XmlResult at startDocument, empties
 * its text buffer at each start tag, and at each end tag copies the buffered text into the field
 * matched by the element's local name. Unlisted elements are ignored and a repeated element keeps
 * its last value; a parser setup, SAX, I/O or number error makes parseXml return null.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlResultParser {

    /**
     * result stays null until startDocument runs, so the handler is only read after a full parse.
     */
    final class XmlResultHandler extends DefaultHandler {
        XmlResult result;
        private StringBuilder textBuffer;

        XmlResultHandler() {
        }

        @Override
        public final void startDocument() throws SAXException {
            super.startDocument();
            this.result = new XmlResult();
            this.textBuffer = new StringBuilder();
        }

        @Override
        public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // The buffer is emptied only at start tags, so an end tag reads all text since the
            // latest start tag: in <focus><original>a</original></focus> the focus end tag also
            // reads a.
            this.textBuffer.setLength(0);
        }

        @Override
        public final void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            this.textBuffer.append(ch, start, length);
        }

        @Override
        public final void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if (localName.equals("status")) {
                this.result.status = this.textBuffer.toString();
            } else if (localName.equals("error_code")) {
                // A non-numeric error_code throws NumberFormatException. parseXml catches it and
                // returns null.
                this.result.errorCode = Integer.parseInt(this.textBuffer.toString());
            } else if (localName.equals("nlp_version")) {
                this.result.nlpVersion = this.textBuffer.toString();
            } else if (localName.equals("desc")) {
                this.result.desc = this.textBuffer.toString();
            } else if (localName.equals("rawtext")) {
                this.result.rawText = this.textBuffer.toString();
            } else if (localName.equals("focus")) {
                this.result.focus.focus = this.textBuffer.toString();
            } else if (localName.equals("operation")) {
                this.result.focus.operation = this.textBuffer.toString();
            } else if (localName.equals("original")) {
                this.result.focus.original = this.textBuffer.toString();
            } else if (localName.equals("translated")) {
                this.result.focus.translated = this.textBuffer.toString();
            }
        }
    }

    public final class XmlResult {
        public int errorCode;
        /**
         * Created together with the result, so focus elements have somewhere to land and callers
         * find focus non-null.
         */
        public XmlFocus focus = new XmlFocus();
        public String nlpVersion;
        public String status;
        public String desc;
        public String rawText;
    }

    public final class XmlFocus {
        public String original;
        public String translated;
        public String focus;
        public String operation;
    }

    public final XmlResult parseXml(String xmlData) {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            // Keep external entities out of the parsed result
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException | SAXException e) {
            // Features not supported by this parser
        }
        try {
            SAXParser parser = spf.newSAXParser();
            XmlResultHandler xmlResultHandler = new XmlResultHandler();
            parser.parse(new ByteArrayInputStream(xmlData.getBytes()), xmlResultHandler);
            return xmlResultHandler.result;
        } catch (ParserConfigurationException e) {
            return null;
        } catch (SAXException e2) {
            return null;
        } catch (IOException e3) {
            return null;
        } catch (NumberFormatException e4) {
            return null;
        }
    }
}
