# Stand-in for Balcaza's activities: a command-line tool.
class ExternalTool:
	def __init__(self, command, **settings):
		self.command = command
