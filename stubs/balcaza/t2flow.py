# Stand-in for Balcaza's Workflow: its ports, tasks and `source | sink` links, which balc writes out.
class Port:
	def __init__(self, flow, task, name):
		self.flow, self.task, self.name = flow, task, name

	def __or__(self, sink):
		self.flow.links.append((self, sink))


class Names:
	def __init__(self, make):
		self.__dict__.update(_make=make, _names=[])

	def __setattr__(self, name, type):
		self._names.append(name)

	def __getattr__(self, name):
		return self._make(name)


class Task:
	def __init__(self, flow, name):
		self.flow, self.name = flow, name
		self.input = self.output = Names(lambda port: Port(flow, name, port))

	def __lshift__(self, tool):
		self.tool = tool
		self.flow.tasks.append(self)


class Workflow:
	def __init__(self, title, description=None):
		self.title, self.tasks, self.links = title, [], []
		port = lambda name: Port(self, None, name)
		self.input, self.output, self.task = Names(port), Names(port), Names(lambda name: Task(self, name))
