# -*- coding: utf-8 -*-
# Stand-in for PyYAML, which no registry reached here serves for Jython 2.7: the two functions that
# the convertor calls, load(text) and dump(obj). SnakeYAML (org.yaml:snakeyaml) reads and writes the
# YAML text; this module turns its nodes into Python values and back, with PyYAML's tags.
import datetime
import sys

from java.io import StringReader, StringWriter
from java.lang import Integer
from java.util import ArrayList
from org.yaml.snakeyaml import DumperOptions, LoaderOptions, Yaml
from org.yaml.snakeyaml.inspector import TagInspector
from org.yaml.snakeyaml.nodes import MappingNode, NodeTuple, ScalarNode, SequenceNode, Tag

_OBJECT = Tag.PREFIX + 'python/object:'
_TEXT = (Tag.STR.getValue(), Tag.PREFIX + 'python/unicode', Tag.PREFIX + 'python/str')
_LONG = Tag.PREFIX + 'python/long'


class _GlobalTags(TagInspector):
    def isGlobalTagAllowed(self, tag):
        return True


def load(stream):
    """Reads one YAML document: a text or a file object."""
    if hasattr(stream, 'read'):
        stream = stream.read()
    options = LoaderOptions()
    options.setTagInspector(_GlobalTags())
    # a kit rate points at the kit's own items by alias, once for each item
    options.setMaxAliasesForCollections(Integer.MAX_VALUE)
    node = Yaml(options).compose(StringReader(stream))
    return None if node is None else _construct(node, {})


def _construct(node, done):
    if node in done:
        return done[node]
    tag = node.getTag().getValue()
    if isinstance(node, ScalarNode):
        return _scalar(tag, node.getValue())
    if isinstance(node, SequenceNode):
        value = done[node] = []
        value.extend(_construct(item, done) for item in node.getValue())
        return value
    if tag == Tag.SET.getValue():
        value = done[node] = set()
        value.update(_construct(pair.getKeyNode(), done) for pair in node.getValue())
        return value
    if tag.startswith(_OBJECT):
        module, name = tag[len(_OBJECT):].rsplit('.', 1)
        __import__(module)
        cls = getattr(sys.modules[module], name)
        value = done[node] = cls.__new__(cls)
        target = value.__dict__
    else:
        value = target = done[node] = {}
    for pair in node.getValue():
        target[_construct(pair.getKeyNode(), done)] = _construct(pair.getValueNode(), done)
    return value


def _scalar(tag, text):
    if tag in _TEXT:
        return text
    if tag == Tag.NULL.getValue():
        return None
    if tag == Tag.BOOL.getValue():
        return text.lower() in ('true', 'yes', 'on')
    if tag == Tag.INT.getValue():
        return int(text.replace('_', ''), 0)
    if tag == _LONG:
        return long(text)
    if tag == Tag.FLOAT.getValue():
        return float(text.replace('_', ''))
    if tag == Tag.TIMESTAMP.getValue() and len(text) == 10:
        return datetime.datetime.strptime(text, '%Y-%m-%d').date()
    return text


def dump(data, stream=None):
    """Writes data as one YAML document; returns the text when no stream is given."""
    writer = StringWriter()
    Yaml(DumperOptions()).serialize(_Representer().represent(data), writer)
    if stream is None:
        return writer.toString()
    stream.write(writer.toString())


class _Representer(object):
    """Turns Python values into SnakeYAML nodes; an object met twice gives the same node, so that
    SnakeYAML writes it once with an anchor and then as an alias."""

    def __init__(self):
        self.nodes = {}
        self.kept = []

    def represent(self, data):
        if data is None:
            return self.scalar(Tag.NULL, 'null')
        if isinstance(data, bool):
            return self.scalar(Tag.BOOL, str(data).lower())
        if isinstance(data, (int, long)):
            return self.scalar(Tag.INT, str(data))
        if isinstance(data, float):
            return self.scalar(Tag.FLOAT, repr(data))
        if isinstance(data, basestring):
            return self.scalar(Tag.STR, unicode(data))
        if isinstance(data, datetime.date):
            return self.scalar(Tag.TIMESTAMP, data.isoformat())
        if id(data) in self.nodes:
            return self.nodes[id(data)]
        self.kept.append(data)
        if isinstance(data, (list, tuple)):
            node = self.nodes[id(data)] = SequenceNode(Tag.SEQ, ArrayList(), DumperOptions.FlowStyle.AUTO)
            node.getValue().addAll([self.represent(item) for item in data])
            return node
        if isinstance(data, (set, frozenset)):
            tag, items = Tag.SET, [(item, None) for item in sorted(data)]
        elif isinstance(data, dict):
            tag, items = Tag.MAP, sorted(data.items())
        elif hasattr(data, '__dict__'):
            cls = type(data)
            tag, items = Tag(_OBJECT + cls.__module__ + '.' + cls.__name__), sorted(data.__dict__.items())
        else:
            raise TypeError('cannot represent an object: %r' % (data,))
        node = self.nodes[id(data)] = MappingNode(tag, ArrayList(), DumperOptions.FlowStyle.AUTO)
        node.getValue().addAll([NodeTuple(self.represent(key), self.represent(value)) for key, value in items])
        return node

    def scalar(self, tag, text):
        return ScalarNode(tag, text, None, None, DumperOptions.ScalarStyle.PLAIN)
